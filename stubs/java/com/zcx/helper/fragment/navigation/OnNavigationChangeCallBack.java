// Replacement for the zcx helper's OnNavigationChangeCallBack, written from this app's callers.
package com.zcx.helper.fragment.navigation;

public interface OnNavigationChangeCallBack<T> {

    void onNavigationChange(T nowFragment, int nowPosition);
}
