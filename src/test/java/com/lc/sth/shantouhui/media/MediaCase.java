package com.lc.sth.shantouhui.media;

import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.BaseApplication;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Helpers for the news, video and download tests: list rows, popups, waiting for downloads, WeChat shares. */
public abstract class MediaCase extends AppCase {

    /** What the app handed to WeChat (no WeChat here, so the API is replaced by a recorder). */
    protected final List<SendMessageToWX.Req> shares = new ArrayList<>();

    @Before
    public void recordShares() {
        // Replaced before each test, so every test records into its own empty list.
        BaseApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) shares.add((SendMessageToWX.Req) args[0]);
                    // Methods returning boolean or int get false or 0, because returning null for
                    // a primitive return type throws on unboxing.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? 0 : null;
                });
    }

    /** The download list lives for the process: each test leaves it empty. */
    @After
    public void removeDownloads() {
        // The values are copied first because remove changes the task map; remove(true) also
        // deletes the downloaded file.
        for (DownloadTask task : new ArrayList<>(OkDownload.getInstance().getTaskMap().values())) task.remove(true);
        settle();
    }
}
