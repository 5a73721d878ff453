/*
 * Hashes UTF-8 text with MD5 and returns the 16-byte digest as a 32-character lowercase hex
 * string.
 */
package com.cyvefen.streetscape.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public final class MD5Util {

    private MD5Util() {
    }

    /**
     * 小写十六进制的 MD5
     */
    public static String encode(String text) {
        try {
            // A null text throws NullPointerException inside the try, and it is rethrown wrapped
            // in IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte unsigned, so -1 prints as "ff" and every byte gives
                // exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
