// Replacement for the zcx helper's ScaleScreenHelperFactory: layouts keep their sizes, design units scale by @AppInit(scale).
package com.zcx.helper.scale;

import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.app.AppApplication;

public class ScaleScreenHelperFactory {

    private static final ScaleScreenHelper HELPER = new ScaleScreenHelper();

    public static ScaleScreenHelper getInstance() {
        return HELPER;
    }

    public static class ScaleScreenHelper {

        public View loadViewGroup(ViewGroup viewGroup) {
            return viewGroup;
        }

        public int getWidthHeight(int designPx) {
            return Math.round(designPx * AppApplication.SCALE);
        }
    }
}
