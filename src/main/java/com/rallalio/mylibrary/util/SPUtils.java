/*
 * Static getters and setters over several private SharedPreferences files, keyed by fixed names.
 * Login data, VIP and display flags live in "user", first-open state in "emotion", learning
 * progress and autoplay in "learn", one-time flags in "has_use" and "gif_has_use", and a use
 * counter in "count". Every setter writes with apply, which updates the in-memory values at once
 * and saves to disk in the background, so a getter right after sees the new value. Each getter
 * supplies its own default for a key never written.
 */
package com.rallalio.mylibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    /**
     * Pairs with getIsFirstOpen, which reads true until this stores false.
     */
    public static void setIsFirstOpen(Context context, boolean isFirst) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("emotion", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstOpen", isFirst);
        editor.apply();
    }

    /**
     * Reads false until setVip stores a nonzero value.
     */
    public static boolean isVip(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isVip", false);
    }

    /**
     * Defaults to true, so ads count as shown until setAdShow(false); clearUser brings back this
     * default.
     */
    public static boolean isAdShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isAdShow", true);
    }

    public static void setAdShow(Context context,boolean isAdShow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isAdShow", isAdShow).apply();
    }

    /**
     * Uses key isTuiShow, also defaulting to true, and is reset to true by clearUser.
     */
    public static boolean isTuiJianShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isTuiShow", true);
    }

    public static void setTuiJianShow(Context context,boolean isTuiJianShow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isTuiShow", isTuiJianShow).apply();
    }

    /**
     * The int is mapped to a boolean: 0 gives false and any other value, such as 1 or -1, gives
     * true.
     */
    public static void setVip(Context context, int isVip) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isVip", isVip != 0).apply();
    }

    /**
     * Shares the "learn" file with the autoplay flag; getHasLearnId returns 0 when nothing is
     * stored.
     */
    public static void setHasLearnId(Context context, int id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("learn", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("learnId", id).apply();
    }

    public static int getHasLearnId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("learn", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("learnId", 0);
    }


    /**
     * Key has_use_one also appears in "gif_has_use", but the files are separate, so this flag and
     * the GIF flag change independently.
     */
    public static void setHasUseOnce(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("has_use", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("has_use_one", value);
        editor.apply();
    }

    public static void setIsAutoPlay(Context context, boolean isAutoPlay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("learn", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAutoPlay", isAutoPlay);
        editor.apply();
    }
    /**
     * Autoplay counts as on until setIsAutoPlay(false) is stored.
     */
    public static boolean getIsAutoPlay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("learn", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isAutoPlay", true);
    }

    /**
     * Read back by isTipShow, which is false until this stores true.
     */
    public static void setTipsDialogHasShow(Context context, boolean isShowed) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("has_use", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("has_show", isShowed);
        editor.apply();
    }

    public static boolean isTipShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("has_use", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("has_show", false);
    }
    public static boolean isUseOnce(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("has_use", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("has_use_one", false);
    }

    /**
     * Reads the same key name as isUseOnce, but from "gif_has_use".
     */
    public static boolean isGifUseOnce(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("gif_has_use", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("has_use_one", false);
    }

    public static void setGifHasUseOnce(Context context, boolean b) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("gif_has_use", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("has_use_one", b);
        editor.apply();
    }

    /**
     * Returns an empty string, not null, when no name has been saved.
     */
    public static String getUserName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getString("userName", "");
    }

    public static void setUserName(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("userName", name).apply();
    }

    public static boolean getIsFirstOpen(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("emotion", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("firstOpen", true);
    }

    /**
     * HeaderInterceptor uses this flag to decide whether uid and token go into the request header.
     */
    public static boolean isLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isLogin", false);
    }

    public static void setHasLogin(Context context, boolean b) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isLogin", b);
        editor.apply();
    }

    /**
     * The token is stored as given; getAccessToken returns an empty string when it is missing.
     */
    public static void setAccessToken(Context context,String accessToken) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("accessToken", accessToken);
        editor.apply();
    }

    public static String getAccessToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getString("accessToken", "");
    }

    public static void setUid(Context context,int uid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("uid", uid);
        editor.apply();
    }
    /**
     * Returns 0 when no uid has been stored, for example after clearUser.
     */
    public static int getUid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("uid", 0);
    }

    /**
     * Only stores the number given; any counting is done by the caller, for example
     * setUseCount(context, getUseCount(context) + 1).
     */
    public static void setUseCount(Context context,int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("count", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("useCount", count);
        editor.apply();
    }

    public static int getUseCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("count", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("useCount", 0);
    }
    /**
     * Removes every key in "user": login state, token, uid, name, VIP and both display flags.
     * Afterwards isLogin and isVip read false, while isAdShow and isTuiJianShow read true.
     */
    public static void clearUser(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }
}
