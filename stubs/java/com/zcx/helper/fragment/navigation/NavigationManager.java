// Replacement for the zcx helper's NavigationManager (fragment tab switcher), written from this app's callers.
package com.zcx.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationManager<T> {

    private final FragmentActivity activity;

    private final int containerId;

    private final List<Class<? extends T>> classes = new ArrayList<>();

    private final Map<Class<?>, Fragment> fragments = new HashMap<>();

    private OnNavigationChangeCallBack<T> callBack;

    NavigationManager(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @SafeVarargs
    public final void addFragment(Class<? extends T>... fragmentClasses) {
        classes.addAll(Arrays.asList(fragmentClasses));
    }

    @SuppressWarnings("unchecked")
    public void show(Class<? extends T> cls) {
        int position = classes.indexOf(cls);
        if (position < 0) {
            throw new IllegalArgumentException(cls + " was not added");
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment now = fragments.get(cls);
        if (now == null) {
            try {
                now = (Fragment) cls.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            fragments.put(cls, now);
            transaction.add(containerId, now, cls.getName());
        }
        for (Fragment fragment : fragments.values()) {
            if (fragment != now) {
                transaction.hide(fragment);
            }
        }
        transaction.show(now);
        transaction.commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        if (callBack != null) {
            callBack.onNavigationChange((T) now, position);
        }
    }
}
