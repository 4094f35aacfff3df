// Replacement for the zcx helper's UtilApp, written from this app's callers.
package com.zcx.helper.util;

import android.content.Intent;
import android.net.Uri;

import com.zcx.helper.app.AppApplication;

public class UtilApp {

    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.INSTANCE.startActivity(intent);
    }

    public static String versionName() {
        try {
            return AppApplication.INSTANCE.getPackageManager()
                    .getPackageInfo(AppApplication.INSTANCE.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
