/*
 * Builds one shared Retrofit client lazily and turns service interfaces into implementations.
 * Bodies are parsed by Gson and calls are returned as RxJava 2 types.
 */
package com.rallalio.mylibrary.net;

import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.net.intercepter.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on BuildConfig.API_HOST; every request goes through HeaderInterceptor.
 */
public class RetrofitServiceManager {
    private static RetrofitServiceManager instance;
    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        // Retrofit requires a base URL ending in a slash, so one is appended to API_HOST. Relative
        // endpoint paths then resolve under it.
        retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.API_HOST + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads asking first cannot build two clients.
     */
    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager();
        }
        return instance;
    }

    /**
     * Each call makes a new proxy over the same Retrofit and OkHttp client, so connections and the
     * interceptor are shared.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
