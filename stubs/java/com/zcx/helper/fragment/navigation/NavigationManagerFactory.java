// Replacement for the zcx helper's NavigationManagerFactory, written from this app's callers.
package com.zcx.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class NavigationManagerFactory {

    public static NavigationManager<Fragment> createV4(FragmentActivity activity, int containerId) {
        return new NavigationManager<>(activity, containerId);
    }
}
