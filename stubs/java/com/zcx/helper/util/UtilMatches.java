// Replacement for the zcx helper's UtilMatches, written from this app's callers.
package com.zcx.helper.util;

public class UtilMatches {

    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
