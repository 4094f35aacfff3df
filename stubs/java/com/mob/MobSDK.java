// Stand-in for MobSDK: no Mob services here; init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
