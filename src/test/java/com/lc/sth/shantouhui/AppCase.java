package com.lc.sth.shantouhui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zcx.helper.http.Http;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh stand-in server per test, the JVM proxy pointed at it, and helpers that let
 * requests and the main looper settle, read what the user sees and click.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start("stubs/server/data.json");
        // The HTTP client goes through this proxy, so every request reaches this test's server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // Settles first so in-flight requests finish before the server goes away.
        settle();
        server.stop();
        // A fresh EventBus: the screens of this test (never destroyed) and its sticky tab jumps must not
        // receive or reach the next test's events.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** No network for the app's check, and no request reaches the server. */
    protected static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Port 1 refuses connections, so requests fail instead of reaching the server.
        System.setProperty("http.proxyPort", "1");
    }

    /** Requests reach the server again (the app's own network check still reports none). */
    protected void backOnline() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Stores the uid the way LoginActivity does after a login. */
    protected void login(String uid) {
        BaseApplication.BasePreferences.saveUid(uid);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until no request is on the wire and nothing is left to run. */
    public static void settle() {
        // Needs three quiet passes in a row, 15 ms apart, so at least about 45 ms, and gives up
        // after 15 s. The last idle runs whatever the final pass posted.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (busy()) {
                quiet = 0;
            } else {
                quiet++;
            }
            sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean busy() {
        Dispatcher dispatcher = Http.getInstance().client().dispatcher();
        // Counted from enqueue on, before any worker thread takes the call.
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** Scrolls the list to its top and drags it down far enough to refresh. */
    protected static void pullToRefresh(View list) {
        // A huge negative scroll clamps to the top, so the drag starts where a pull refreshes.
        list.scrollBy(0, -100000);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // 30 MOVE events from y 20 to 600 in 20 px steps, each 20 ms apart, then UP at 700 ms.
        for (int y = 20; y <= 600; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 50, 600, 0));
        settle();
    }

    /** Every non-empty text shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started (permission requests skipped), or null. */
    protected static Intent started() {
        Intent intent;
        // Drains permission-request intents so callers see the first real screen or null.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** The first view under root that shows the text, or null. */
    protected static View find(View root, String text) {
        // Exact match on untrimmed text, depth-first; the first match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (child of a RecyclerView or a ListView) that shows the text. */
    protected static View rowOf(View root, String text) {
        View view = find(root, text);
        // Climbs until the parent is the list, so the result is the row itself.
        while (view != null && !(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        return view;
    }

    /** What the latest popup window shows. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Settles until the condition holds (work on threads the app starts itself), at most 15 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
        settle();
    }

    protected JsonObject row(String table, String key, Object value) {
        // Locked on the server because its request threads write the same rows.
        synchronized (server) {
            for (JsonObject row : server.rows(table)) {
                // Compared as strings, so value 1 matches a stored "1" or 1.
                if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
                    return row;
                }
            }
        }
        return null;
    }
}
