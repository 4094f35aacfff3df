package com.lc.sth.shantouhui.product;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the product and search tests: rows of a list by their text, the open popup, the next screen. */
abstract class ProductCase extends AppCase {

    /** The list row that shows the text. */
    static View rowWith(View list, String text) {
        View v = find(list, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        if (v == null) throw new AssertionError("no row shows " + text);
        return v;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Settles until the condition holds (work on threads the app starts itself), at most 15 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The next started screen, checked to be of the class. */
    static Intent next(Class<?> cls) {
        Intent intent = started();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of the list that are titles of rows of the table. */
    List<String> titles(View list, String table) {
        List<String> all = texts(list);
        all.removeIf(t -> row(table, "title", t) == null);
        return all;
    }
}
