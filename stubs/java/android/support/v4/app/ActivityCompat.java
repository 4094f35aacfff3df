// Replacement for the support ActivityCompat, written from this app's callers (and r7's TaskStackBuilder): permission requests go to the platform.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class ActivityCompat {

    public static boolean startActivities(Activity activity, Intent[] intents) {
        activity.startActivities(intents);
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Goes straight to the platform call, which needs API 23; the library also answers
        // requests below it.
        activity.requestPermissions(permissions, requestCode);
    }
}
