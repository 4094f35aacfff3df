// Replacement for AndPermission (com.yanzhenjie.permission), written from this app's callers: asks through Activity.requestPermissions; the result reaches the activity's onRequestPermissionsResult.
package com.yanzhenjie.permission;

import android.app.Activity;

public class Request {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void send() {
        // Activity.requestPermissions exists from API 23; AndPermission reports the permissions as
        // granted below it.
        activity.requestPermissions(permissions, requestCode);
    }
}
