// Replacement for MultiDex (android.support.multidex), written from this app's callers: nothing to install on this host.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /**
     * Empty here, unlike MultiDex, which loads secondary dex files below API 21.
     */
    public static void install(Context context) {
    }
}
