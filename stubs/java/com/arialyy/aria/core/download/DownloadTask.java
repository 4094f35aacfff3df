// Replacement for Aria (com.arialyy.aria), written for the download screens: downloads a URL to a file with OkHttp and reports running/complete/fail on the main thread.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.arialyy.annotations.Download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    private static final Set<String> RUNNING = new HashSet<>();
    private static OkHttpClient client;

    private final String url;
    private final String path;
    private volatile long fileSize;
    private volatile long current;

    private DownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getKey() {
        return url;
    }

    public String getDownloadPath() {
        return path;
    }

    public int getPercent() {
        return fileSize > 0 ? (int) (current * 100 / fileSize) : 0;
    }

    static void start(String url, String path) {
        synchronized (RUNNING) {
            if (!RUNNING.add(url)) return;
            if (client == null) client = new OkHttpClient();
        }
        final DownloadTask task = new DownloadTask(url, path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, "aria-download").start();
    }

    private void run() {
        Class<? extends Annotation> end = Download.onTaskFail.class;
        File file = new File(path);
        // This is one plain GET that rewrites the file from its start; Aria itself can resume a
        // partial download.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            fileSize = response.body().contentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录: " + dir);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long last = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - last >= 300) {
                        last = now;
                        post(Download.onTaskRunning.class);
                    }
                }
            }
            fileSize = current;
            end = Download.onTaskComplete.class;
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is deleted on failure, so a later start downloads everything again.
            file.delete();
        }
        synchronized (RUNNING) {
            RUNNING.remove(url);
        }
        post(end);
    }

    private void post(final Class<? extends Annotation> event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadReceiver.dispatch(event, DownloadTask.this);
            }
        });
    }
}
