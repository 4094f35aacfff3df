/*
 * Runs ModifyInfoActivity.showAll only once camera and external-storage write permissions are
 * held. If both are already granted, showAllWithCheck calls it at once. Otherwise it stores the
 * call in a static pending request and asks the system with request code 1. The activity must
 * forward its permission result to onRequestPermissionsResult, which replays the stored call only
 * when every permission was granted and then clears the stored request.
 */
package com.lc.sth.shantouhui.activity;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ModifyInfoActivityPermissionsDispatcher {
  /**
   * Request code sent with requestPermissions and matched in onRequestPermissionsResult; any other
   * code falls to the default branch and is ignored.
   */
  private static final int REQUEST_SHOWALL = 1;

  private static final String[] PERMISSION_SHOWALL = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds at most one deferred call; a second showAllWithCheck before the result arrives
   * overwrites it, so only the latest view is replayed.
   */
  private static GrantableRequest PENDING_SHOWALL;

  private ModifyInfoActivityPermissionsDispatcher() {
  }

  static void showAllWithCheck(ModifyInfoActivity target, View view) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWALL)) {
      target.showAll(view);
    } else {
      // Stored before the request so the result handler can replay showAll with this same view.
      PENDING_SHOWALL = new ShowAllPermissionRequest(target, view);
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
    }
  }

  static void onRequestPermissionsResult(ModifyInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWALL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SHOWALL != null) {
            PENDING_SHOWALL.grant();
          }
        }
        // Cleared whether permissions were granted or refused, so a refusal drops the deferred
        // call and nothing stays referenced by the static field.
        PENDING_SHOWALL = null;
        break;
      default:
        break;
    }
  }

  private static final class ShowAllPermissionRequest implements GrantableRequest {
    /**
     * Weak, so a pending request does not keep a finished activity alive; grant and proceed do
     * nothing once it is gone.
     */
    private final WeakReference<ModifyInfoActivity> weakTarget;

    private final View view;

    private ShowAllPermissionRequest(ModifyInfoActivity target, View view) {
      this.weakTarget = new WeakReference<ModifyInfoActivity>(target);
      this.view = view;
    }

    @Override
    public void proceed() {
      ModifyInfoActivity target = weakTarget.get();
      if (target == null) return;
      // Re-asks with the same code so the answer comes back to the same switch case.
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWALL, REQUEST_SHOWALL);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void grant() {
      ModifyInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.showAll(view);
    }
  }
}
