/*
 * Adds an authentication header to each OkHttp request that passes through. The value is "user "
 * plus a Base64 string built from the app id and the install channel, and, when SPUtils reports a
 * login, also from the stored uid and access token.
 */
package com.rallalio.mylibrary.net.intercepter;

import android.text.TextUtils;

import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.util.Base64Utils;
import com.rallalio.mylibrary.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private SPUtils spUtils;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        String channel = WalleChannelReader.getChannel(MyLibraryApp.getApplication());
        // An empty channel falls back to vivo, so the string always has a channel part.
        if(TextUtils.isEmpty(channel)){
            channel = "vivo";
        }
        if(SPUtils.isLogin(MyLibraryApp.getApplication())){
            String accessToken = SPUtils.getAccessToken(MyLibraryApp.getApplication());
            int uid = SPUtils.getUid(MyLibraryApp.getApplication());
            // Example: app id 263, channel vivo, uid 5 and token abc give 263-vivo-weiyu-5-abc
            // before encoding; logged out it is 263-vivo-weiyu.
            String base64Str = Base64Utils.encodeToString(BuildConfig.APP_ID+"-"+channel+"-weiyu"+"-"+uid+"-"+accessToken).trim();
            // addHeader appends, so any authentication header already on the request stays
            // alongside this one.
            request = chain.request().newBuilder().addHeader("authentication", "user " + base64Str).build();
        }else{
            String base64Str = Base64Utils.encodeToString(BuildConfig.APP_ID+"-"+channel+"-weiyu").trim();
            request = chain.request().newBuilder().addHeader("authentication", "user " + base64Str).build();
        }

        return chain.proceed(request);
    }
}
