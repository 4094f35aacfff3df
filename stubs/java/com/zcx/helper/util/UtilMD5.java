// Replacement for the zcx helper's UtilMD5, written from this app's callers.
package com.zcx.helper.util;

import java.security.MessageDigest;

public class UtilMD5 {

    public static String MD5EncodeCount(String text, String charset, int count) {
        try {
            for (int i = 0; i < count; i++) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(charset))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                text = hex.toString();
            }
            return text;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
