package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ SDK's user info request: there is no QQ server to ask, so it answers onError.
 */
public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Answers at once, on the calling thread, unlike the QQ SDK, whose request answers later.
        listener.onError(new UiError(-1, "no QQ server", null));
    }
}
