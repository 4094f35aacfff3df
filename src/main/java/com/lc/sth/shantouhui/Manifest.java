/*
 * Exposes the custom push-message permission name as a string constant.
 */
package com.lc.sth.shantouhui;

public  final class Manifest {
    public  static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.lc.sth.shantouhui.permission.JPUSH_MESSAGE";
    }
}
