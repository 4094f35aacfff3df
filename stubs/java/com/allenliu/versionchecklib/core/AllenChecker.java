// Replacement for CheckVersionLib (com.allenliu.versionchecklib), written from this app's callers: shows the update dialog; the APK download behind 立即更新 is a host action, a plain stand-in that only closes the dialog.
package com.allenliu.versionchecklib.core;

import android.app.AlertDialog;
import android.content.Context;

public class AllenChecker {
    public static void startVersionCheck(Context context, VersionParams params) {
        new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.updateMsg)
                .setPositiveButton("立即更新", null)
                .setNegativeButton("取消", null)
                .show();
    }
}
