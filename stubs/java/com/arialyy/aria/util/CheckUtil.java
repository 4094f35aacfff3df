// Replacement for Aria (com.arialyy.aria), written from this app's callers: URL check.
package com.arialyy.aria.util;

import android.text.TextUtils;

public class CheckUtil {
    public static void checkUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new IllegalArgumentException("url不合法: " + url);
        }
    }
}
