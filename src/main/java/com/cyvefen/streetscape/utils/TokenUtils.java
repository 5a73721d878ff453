/*
 * Keeps the login token in MMKV and stores an empty string for a null or cleared token, so
 * hasToken only has to check for emptiness.
 */
package com.cyvefen.streetscape.utils;

import android.text.TextUtils;

/**
 * 登录 token，保存在 MMKV
 */
public final class TokenUtils {

    private static final String KEY_TOKEN = "user_token";

    private TokenUtils() {
    }

    public static void setToken(String token) {
        MMKVUtils.put(KEY_TOKEN, token == null ? "" : token);
    }

    public static String getToken() {
        return MMKVUtils.getString(KEY_TOKEN, "");
    }

    public static boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void clearToken() {
        MMKVUtils.put(KEY_TOKEN, "");
    }

    /**
     * 登录成功：有 token 时保存并返回 true
     */
    public static boolean handleLoginSuccess(String token) {
        // A null or empty token stores nothing and leaves any earlier token in place.
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        setToken(token);
        return true;
    }
}
