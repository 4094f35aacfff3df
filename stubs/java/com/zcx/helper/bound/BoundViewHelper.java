// Replacement for the zcx helper's @BoundView binding, written from this app's callers.
package com.zcx.helper.bound;

import android.view.View;
import android.widget.AdapterView;

import com.zcx.helper.app.AppApplication;

import java.lang.reflect.Field;

public final class BoundViewHelper {

    private BoundViewHelper() {
    }

    public static void boundView(Object owner, View root) {
        for (Class<?> c = owner.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) {
                    continue;
                }
                View view = root.findViewById(bound.value());
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (Exception e) {
                    AppApplication.log("BoundView " + c.getName() + "." + field.getName(), e);
                    continue;
                }
                if (bound.isClick() && view != null && owner instanceof View.OnClickListener
                        && !(view instanceof AdapterView)) {
                    view.setOnClickListener((View.OnClickListener) owner);
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
