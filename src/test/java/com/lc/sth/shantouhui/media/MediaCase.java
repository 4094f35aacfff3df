package com.lc.sth.shantouhui.media;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.BaseApplication;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the news, video and download tests: list rows, popups, waiting for downloads, WeChat shares. */
public abstract class MediaCase extends AppCase {

    /** What the app handed to WeChat (no WeChat here, so the API is replaced by a recorder). */
    protected final List<SendMessageToWX.Req> shares = new ArrayList<>();

    @Before
    public void recordShares() {
        BaseApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) shares.add((SendMessageToWX.Req) args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? 0 : null;
                });
    }

    /** The download list lives for the process: each test leaves it empty. */
    @After
    public void removeDownloads() {
        for (DownloadTask task : new ArrayList<>(OkDownload.getInstance().getTaskMap().values())) task.remove(true);
        settle();
    }

    /** The first TextView under root that shows the text. */
    protected static TextView view(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    protected static View row(View root, String text) {
        View v = view(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The next screen the app started (permission requests skipped), or null. */
    protected static Intent screen() {
        for (Intent intent = started(); intent != null; intent = started()) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return intent;
        }
        return null;
    }

    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Idles the main looper until the condition holds (downloads run on their own threads). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) settle();
        settle();
    }
}
