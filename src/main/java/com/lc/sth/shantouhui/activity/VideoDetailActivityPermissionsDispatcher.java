/*
 * Runs VideoDetailActivity.initPermissions only with write-external-storage permission:
 * initPermissionsWithCheck calls it at once when already granted, otherwise asks the system with
 * request code 2. The activity must forward its permission result to onRequestPermissionsResult,
 * which calls initPermissions only when the results are all granted.
 */
package com.lc.sth.shantouhui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VideoDetailActivityPermissionsDispatcher {
  private static final int REQUEST_INITPERMISSIONS = 2;

  private static final String[] PERMISSION_INITPERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private VideoDetailActivityPermissionsDispatcher() {
  }

  static void initPermissionsWithCheck(VideoDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITPERMISSIONS)) {
      target.initPermissions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_INITPERMISSIONS, REQUEST_INITPERMISSIONS);
    }
  }

  static void onRequestPermissionsResult(VideoDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITPERMISSIONS:
        // A denial, or any other request code, does nothing further.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initPermissions();
        } 
        break;
      default:
        break;
    }
  }
}
