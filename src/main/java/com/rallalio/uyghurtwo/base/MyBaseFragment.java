/*
 * Base fragment that adds social login. regToWx creates the WeChat API handle and registers a
 * receiver on the host activity that re-registers the app when a refresh broadcast arrives. login
 * shows a bottom dialog offering WeChat, phone or QQ login, and wxLogin sends a WeChat
 * authorization request. regToWx must run before login or wxLogin, because api is set only there
 * and wxLogin uses it directly. onDestroyView removes the receiver, so each new view must call
 * regToWx again.
 */
package com.rallalio.uyghurtwo.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.uyghurtwo.R;
import com.rallalio.uyghurtwo.login.LoginActivity;
import com.rallalio.uyghurtwo.util.Constants;
import com.rallalio.uyghurtwo.util.QqUtils;

public abstract class MyBaseFragment<T extends ViewBinding> extends BaseFragment<T> {
    /**
     * WeChat API handle, null until regToWx runs.
     */
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;
    /**
     * Kept in a field so the click listener can dismiss the dialog after it starts a login path.
     */
    LDialog dialog;


    public void regToWx() {
        api = WXAPIFactory.createWXAPI(requireActivity(), Constants.APP_ID, true);
        // The receiver is registered on the activity rather than the fragment, so it is kept in
        // wxReceiver to be unregistered explicitly later.
        requireActivity().registerReceiver(wxReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(Constants.APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init registers again when the view is created again.
        if (wxReceiver != null) {
            requireActivity().unregisterReceiver(wxReceiver);
            // Clearing the field stops a later onDestroyView from unregistering the same receiver
            // twice, which Android rejects with an exception.
            wxReceiver = null;
        }
    }

    public void login() {
        (dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog).setGravity(Gravity.BOTTOM).setOnClickListener(new LDialog.DialogOnClickListener() {
            @Override
            public void onClick(View v, LDialog lDialog) {
                // Each handled button starts its login path and then dismisses the dialog; a click
                // on any other view matches no case and leaves the dialog open.
                switch (v.getId()) {
                    case R.id.wxLogin:
                        wxLogin();
                        dialog.dismiss();
                        break;
                    case R.id.phoneLogin:
                        startActivity(new Intent(requireActivity(), LoginActivity.class));
                        dialog.dismiss();
                        break;
                    case R.id.qqLogin:
                        QqUtils.getInstance().login(requireActivity());
                        dialog.dismiss();
                        break;
                }
            }
        }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin)).show();
    }

    public void wxLogin() {
        // When the client is not installed, the method shows a long toast and sends nothing.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for an authorization that covers the user's profile, and
        // the response is not handled in this method.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
