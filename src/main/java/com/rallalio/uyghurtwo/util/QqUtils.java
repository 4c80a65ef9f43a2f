/*
 * Runs QQ login through the Tencent SDK and then signs the user in to the app's own server. The
 * flow starts with login(activity), and the host activity must forward its onActivityResult here
 * so the SDK can call back into this listener. The login reply fills openId, nickname and
 * figureurl_2 and puts the token on the Tencent instance. When a name and avatar are present, they
 * go to HttpEngine.qqLogin. A successful reply is saved through SPUtils and then posted on
 * EventBus. State is kept in one shared instance, so each new login clears the previous user's
 * name and avatar first.
 */
package com.rallalio.uyghurtwo.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.uyghurtwo.App;
import com.rallalio.uyghurtwo.R;
import com.rallalio.uyghurtwo.net.HttpEngine;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Qq登陆
 */
public class QqUtils implements IUiListener, IRequestListener {


    /**
     * The single shared instance, created on first use by getInstance.
     */
    private static QqUtils qqUtils;
    /**
     * Activity from the latest login call, used as the context for the server request and for the
     * SPUtils writes.
     */
    private Activity mActivity;
    private Tencent tencent;
    private String appId;

    private QqUtils() {
        tencent = Tencent.createInstance(App.getInstance().getString(R.string.qq_id), App.getInstance(), "com.rallalio.uyghurtwo");
    }


    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static QqUtils getInstance() {
        if (qqUtils == null) {
            synchronized (QqUtils.class) {
                if (qqUtils == null) {
                    qqUtils = new QqUtils();
                }
            }
        }
        return qqUtils;
    }


    /**
     * Results are routed to this object's IUiListener callbacks only while SPUtils reports no
     * login, so after saveLoginUser sets the flag, later results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null && !SPUtils.isLogin(App.getInstance())) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }


    public void login(Activity activity) {
        mActivity = activity;
        // The last login's name and avatar must not be sent with this one.
        nickname = null;
        figureurl_2 = null;
        // Logging out first drops any session the SDK still holds, so the "all" scope login that
        // follows starts a fresh authorization.
        tencent.logout(activity);
        tencent.login(activity, "all", this);
    }

    /**
     * Login callback. Each field is overwritten only when its key is present, and openId is not
     * cleared by login. For example, a reply with openid but no nickname keeps nickname null, so
     * no server login is made.
     */
    @Override
    public void onComplete(Object response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            if (jsonObject.has("openid"))
                openId = jsonObject.getString("openid");
            if (jsonObject.has("nickname"))
                nickname = jsonObject.getString("nickname");
            if (jsonObject.has("figureurl_2"))
                figureurl_2 = jsonObject.getString("figureurl_2");
            // The inner try catches a missing access_token or expires_in on its own, so the
            // nickname and avatar check below still runs.
            try {
                String accessToken = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    // The token and openid must be set before getQQToken is read, because the
                    // UserInfo request is built from that token.
                    tencent.setAccessToken(accessToken, expires);
                    tencent.setOpenId(openId);


                    appId = openId;
                    UserInfo info = new UserInfo(App.getInstance(), tencent.getQQToken());
                    // The reply arrives in onComplete(JSONObject), which only logs it and does not
                    // fill nickname or figureurl_2.
                    info.getUserInfo(this);
                } else {
                    toast();
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast();
            }

            // Both values can only come from the login reply itself. If either is missing or
            // empty, no server request is sent.
            if(!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(figureurl_2)){
                loginServer(nickname,figureurl_2,openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toast();
        }
    }

    String openId;
    String nickname;
    String figureurl_2;

    /**
     * The observer is bound to mActivity, so login must have been called first. A failed request
     * changes no state.
     */
    private void loginServer(String name,String icon,String openId) {
        HttpEngine.qqLogin(name, icon, openId, new MyObserver<LoginResponse>(mActivity) {
            @Override
            public void onSuccess(LoginResponse response) {
                ToastUtils.show("登陆成功");
                // Saved first: the event handlers ask for the user info with the new token.
                saveLoginUser(response);
                EventBus.getDefault().post(response);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private void toast() {

    }

    /**
     * 保存登录信息
     *
     * @param loginResponse
     */
    private void saveLoginUser(LoginResponse loginResponse) {
        // Setting the login flag also stops onActivityResult from passing further results to the
        // SDK.
        SPUtils.setHasLogin(mActivity, true);
        SPUtils.setAccessToken(mActivity, loginResponse.getAccess_token());
        SPUtils.setUid(mActivity, loginResponse.getClient().getId());
        SPUtils.setVip(mActivity, loginResponse.getClient().getIs_vip());
    }

    @Override
    public void onError(UiError uiError) {
        toast();
        Log.i("mxyang", "  onError   " + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        Log.i("mxyang", "  onCancel   ");
    }


    @Override
    public void onWarning(int i) {
        Log.i("mxyang", "  onWarning   " + i);
    }


    @Override
    public void onComplete(JSONObject jsonObject) {
        Log.i("mxyang", " 获取到用户信息    " + jsonObject.toString());
    }

    /**
     * The failure callbacks for the UserInfo request below leave openId, nickname and figureurl_2
     * unchanged.
     */
    @Override
    public void onIOException(IOException e) {
        toast();
    }

    @Override
    public void onMalformedURLException(MalformedURLException e) {
        toast();
    }

    @Override
    public void onJSONException(JSONException e) {
        toast();
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e) {

    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e) {

        toast();
    }

    @Override
    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {

        toast();

    }

    @Override
    public void onHttpStatusException(HttpUtils.HttpStatusException e) {

        toast();

    }

    @Override
    public void onUnknowException(Exception e) {

        toast();

    }
}
