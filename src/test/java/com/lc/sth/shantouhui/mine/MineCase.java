package com.lc.sth.shantouhui.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NavigationActivity;

import static org.junit.Assert.assertEquals;

/** Helpers for the screens reached from the My tab: follow the started screen, read and type fields, find a list row. */
abstract class MineCase extends AppCase {

    /** Starts the activity the app asked for last, checking its class. */
    protected <T extends Activity> T follow(Class<T> cls) {
        // started() is the intent the app asked for last; starting it keeps its extras.
        Intent intent = started();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Opens the My tab and taps the entry with the given id. */
    protected void fromMyTab(int entry) {
        NavigationActivity nav = start(NavigationActivity.class);
        click(nav.findViewById(R.id.ll_navigation_my));
        click(nav.findViewById(entry));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
