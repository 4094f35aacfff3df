// Replacement for AndPermission (com.yanzhenjie.permission), written from this app's callers: checks permissions and starts requests.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class AndPermission {
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            // Context.checkSelfPermission exists from API 23; AndPermission returns true below it
            // without checking.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }
}
