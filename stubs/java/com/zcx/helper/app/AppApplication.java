// Replacement for the zcx helper's AppApplication, written from this app's callers.
package com.zcx.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static AppApplication INSTANCE;

    public static String NAME = "zcx";

    public static boolean LOG;

    public static float SCALE = 1.0f;

    private static final Map<Class<?>, AppCallBack> CALL_BACKS = new HashMap<>();

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        AppInit init = getClass().getAnnotation(AppInit.class);
        if (init != null) {
            NAME = init.name();
            LOG = init.log();
            SCALE = init.scale();
        }
        registerActivityLifecycleCallbacks(this);
    }

    public static void log(String text, Throwable e) {
        if (LOG) {
            Log.e(NAME, text, e);
        }
    }

    public static void putAppCallBack(Class<?> owner, AppCallBack callBack) {
        CALL_BACKS.put(owner, callBack);
    }

    @SuppressWarnings("unchecked")
    public static <A extends AppCallBack> A findAppCallBack(Class<?> owner) {
        return (A) CALL_BACKS.get(owner);
    }

    public static void removeAppCallBack(Class<?> owner, AppCallBack callBack) {
        if (callBack != null && CALL_BACKS.get(owner) == callBack) {
            CALL_BACKS.remove(owner);
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
