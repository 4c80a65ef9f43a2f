/*
 * Phone login screen: it checks that the fields are filled, requests an SMS code, then logs in
 * with mobile and code through HttpEngine. Each request runs under a loading dialog. On success it
 * stores the token and user fields with SPUtils, posts the answer on EventBus and closes. Any
 * failure shows the server's or the network's message as a toast.
 */
package com.rallalio.uyghurtwo.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.uyghurtwo.R;
import com.rallalio.uyghurtwo.bean.PhoneLoginResponse;
import com.rallalio.uyghurtwo.net.HttpEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Phone login: asks the server for an SMS code, then logs in with mobile and code.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText etMobile;
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etMobile = findViewById(R.id.etMobile);
        etCode = findViewById(R.id.etCode);
        findViewById(R.id.tvGetCode).setOnClickListener(v -> getCode());
        findViewById(R.id.tvLogin).setOnClickListener(v -> login());
    }

    private void getCode() {
        // Only emptiness is checked; the number's format is left to the server.
        if (TextUtils.isEmpty(etMobile.getText())) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // The answer's data is not used; only success or failure matters.
        HttpEngine.getCode(etMobile.getText().toString(), new MyObserver<List<Object>>(this) {
            @Override
            public void onSuccess(List<Object> response) {
                ToastUtils.show("验证码已发送");
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void login() {
        if (TextUtils.isEmpty(etMobile.getText()) || TextUtils.isEmpty(etCode.getText())) {
            ToastUtils.show("请输入手机号和验证码");
            return;
        }
        HttpEngine.phoneLogin(etMobile.getText().toString(), etCode.getText().toString(), new MyObserver<PhoneLoginResponse>(this) {
            @Override
            public void onSuccess(PhoneLoginResponse response) {
                // The login flag and user fields are stored before the event is posted, so
                // subscribers reading SPUtils already see the new user.
                SPUtils.setHasLogin(LoginActivity.this, true);
                SPUtils.setAccessToken(LoginActivity.this, response.getAccess_token());
                SPUtils.setUid(LoginActivity.this, response.getClient().getId());
                SPUtils.setVip(LoginActivity.this, response.getClient().getIs_vip());
                SPUtils.setUserName(LoginActivity.this, response.getClient().getUsername());
                ToastUtils.show("登陆成功");
                // The whole response object is the event, so subscribers register for
                // PhoneLoginResponse.
                EventBus.getDefault().post(response);
                // The screen closes only on success; a wrong code leaves it open with the server's
                // message.
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
