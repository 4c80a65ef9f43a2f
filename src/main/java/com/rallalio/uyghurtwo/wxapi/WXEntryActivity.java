/*
 * Receives WeChat authorization results and trades the returned code for an app login on the
 * server. The SDK delivers each response through handleIntent to onResp, both when the activity is
 * created and when it is reused through onNewIntent. A successful response sends its code to
 * HttpEngine.getAccessToken. A successful server reply is saved to SPUtils and then posted on
 * EventBus. The activity finishes on every path except an exception inside the try in onCreate.
 */
package com.rallalio.uyghurtwo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.uyghurtwo.net.HttpEngine;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Created in onCreate and reused by onNewIntent, so onCreate must run first.
     */
    private IWXAPI api;
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂获取IWXApI的实例
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        // An exception thrown while handling the intent is only logged, and the activity stays
        // open.
        try {
            Intent intent = getIntent();
            // 注意：此处的handleIntent方法必须要有，否则微信处理auth的response消息之后，不会回调到此类中。
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent instead of the one the activity
        // started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 请求回调
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 请求回调
    @Override
    public void onResp(BaseResp resp) {
        // Only an ERR_OK response is read for a code. Cancel, denial and every other code close
        // the activity with no request.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            Log.e(TAG, "登录成功");
            Log.e("mxyang", "登录成功");
            getAccessToken(code);
        } else {
            //用户取消、用户拒绝授权或其他错误
            finish();
        }
    }


    /**
     * 用授权code向服务器登录
     */
    private void getAccessToken(String code) {

        // A null or empty code closes the activity without contacting the server.
        if (TextUtils.isEmpty(code)) {
            finish();
            return;
        }
        HttpEngine.getAccessToken(code, new BaseObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse respData) {
                ToastUtils.show("登陆成功");
                // Saved first: the event handlers ask for the user info with the new token.
                saveLoginUser(respData);
                EventBus.getDefault().post(respData);
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                finish();
            }

            // onFinish also closes the activity, so it closes after the request ends whatever the
            // outcome.
            @Override
            public void onFinish() {
                super.onFinish();
                finish();
            }
        });
    }

    /**
     * 保存登录信息
     *
     * @param loginResponse
     */
    private void saveLoginUser(LoginResponse loginResponse) {
        // Stores the login flag, token, user id and VIP status, with this activity as the context.
        SPUtils.setHasLogin(this, true);
        SPUtils.setAccessToken(this, loginResponse.getAccess_token());
        SPUtils.setUid(this, loginResponse.getClient().getId());
        SPUtils.setVip(this, loginResponse.getClient().getIs_vip());
    }


}
