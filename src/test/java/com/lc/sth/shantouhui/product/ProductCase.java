package com.lc.sth.shantouhui.product;

import android.content.Intent;
import android.view.View;

import com.lc.sth.shantouhui.AppCase;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Helpers of the product and search tests: rows of a list by their text, the open popup, the next screen. */
abstract class ProductCase extends AppCase {

    /** The next started screen, checked to be of the class. */
    static Intent next(Class<?> cls) {
        // A missing intent fails as an assertion against null instead of throwing a
        // NullPointerException.
        Intent intent = started();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of the list that are titles of rows of the table. */
    List<String> titles(View list, String table) {
        List<String> all = texts(list);
        // Keeps only the texts equal to a title in the table, in list order. Labels and other
        // texts are dropped.
        all.removeIf(t -> row(table, "title", t) == null);
        return all;
    }
}
