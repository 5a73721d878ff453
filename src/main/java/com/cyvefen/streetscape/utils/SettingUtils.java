/*
 * Stores the privacy consent flag under a fixed MMKV key. It reads false until
 * setIsAgreePrivacy(true) is called.
 */
package com.cyvefen.streetscape.utils;

/**
 * 应用设置，保存在 MMKV
 */
public final class SettingUtils {

    private static final String IS_AGREE_PRIVACY_KEY = "is_agree_privacy_key";

    private SettingUtils() {
    }

    /**
     * 是否已同意隐私政策
     */
    public static boolean isAgreePrivacy() {
        return MMKVUtils.getBoolean(IS_AGREE_PRIVACY_KEY, false);
    }

    public static void setIsAgreePrivacy(boolean isAgreePrivacy) {
        MMKVUtils.put(IS_AGREE_PRIVACY_KEY, isAgreePrivacy);
    }
}
