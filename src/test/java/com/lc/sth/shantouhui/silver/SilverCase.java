package com.lc.sth.shantouhui.silver;

import android.app.Dialog;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.AppCase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the silver goods, coin and task tests. */
abstract class SilverCase extends AppCase {

    /**
     * Reads the texts of the whole dialog window through its decor view, so the title and buttons
     * are included.
     */
    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The resource a view's background was made from. */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A UNIX time as Util.timeStamp2Date shows it. */
    static String date(long seconds) {
        // Date takes milliseconds, hence seconds * 1000; date(60) formats one minute past the
        // epoch. The JVM's default time zone applies, and Locale.CHINA only sets the language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    static JsonObject json(String json) {
        return new Gson().fromJson(json, JsonObject.class);
    }
}
