// Replacement for the zcx helper's AppCallBack, written from this app's callers.
package com.zcx.helper.app;

public interface AppCallBack {

    default void onRefresh() {
    }

    default void onCancellation() {
    }
}
