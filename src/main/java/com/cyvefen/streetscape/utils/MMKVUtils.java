/*
 * Thin wrappers over the default MMKV instance; MMKV must be initialized before any call. Each
 * getter returns the given default when the key is absent.
 */
package com.cyvefen.streetscape.utils;

import com.tencent.mmkv.MMKV;

/**
 * MMKV 键值存储
 */
public final class MMKVUtils {

    private MMKVUtils() {
    }

    public static void put(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * The overload picks the stored type, so read a value back with the getter for the same type
     * it was written with.
     */
    public static void put(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void put(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }
}
