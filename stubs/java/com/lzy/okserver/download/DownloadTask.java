// Replacement for OkServer (com.lzy.okserver), written from this app's callers: downloads one URL with OkHttp into a file (resuming with Range), reporting to its listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final int START = 0, PROGRESS = 1, ERROR = 2, FINISH = 3, REMOVE = 4;

    public Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /** Each start gets a new id; a run whose id is no longer current stops at the next block. */
    private volatile int runId;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    /**
     * The priority is only stored. start hands runs to the pool in the order they come, while
     * OkServer orders waiting tasks by priority.
     */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /**
     * Unlike OkServer, start does not require save() to be called first. For a finished task it
     * returns silently instead of reporting onFinish or onError again.
     */
    public void start() {
        int status = progress.status;
        if (status == Progress.WAITING || status == Progress.LOADING || status == Progress.FINISH) return;
        progress.status = Progress.WAITING;
        progress.exception = null;
        final int id = ++runId;
        OkDownload.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    public void pause() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            runId++;
            progress.status = Progress.PAUSE;
            post(PROGRESS);
            OkDownload.getInstance().checkAllTaskEnd();
        }
    }

    public void remove(boolean deleteFile) {
        runId++;
        progress.status = Progress.NONE;
        OkDownload.getInstance().getTaskMap().remove(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (deleteFile && progress.filePath != null) new File(progress.filePath).delete();
        post(REMOVE);
        OkDownload.getInstance().checkAllTaskEnd();
    }

    private void download(int id) {
        if (id != runId) return;
        progress.status = Progress.LOADING;
        // onStart reaches listeners only once a pool thread takes up the run, whereas OkServer
        // posts it already from start().
        post(START);
        File file = new File(progress.filePath);
        long done = file.isFile() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(progress.url);
        if (done > 0) builder.header("Range", "bytes=" + done + "-");
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(builder.build()).execute()) {
            if (id != runId) return;
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + progress.url);
            boolean append = done > 0 && response.code() == 206;
            if (!append) done = 0;
            ResponseBody body = response.body();
            long length = body.contentLength();
            progress.totalSize = length < 0 ? 0 : done + length;
            progress.currentSize = done;
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录: " + dir);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                long last = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (id != runId) return;
                    out.write(buf, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) progress.fraction = (float) progress.currentSize / progress.totalSize;
                    long now = SystemClock.uptimeMillis();
                    if (now - last >= 300) {
                        last = now;
                        post(PROGRESS);
                    }
                }
            }
            if (id != runId) return;
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(FINISH);
        } catch (Exception e) {
            if (id != runId) return;
            progress.exception = e;
            progress.status = Progress.ERROR;
            post(ERROR);
        }
        OkDownload.getInstance().checkAllTaskEnd();
    }

    private void post(final int what) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> copy = new ArrayList<>(listeners.values());
                for (DownloadListener l : copy) {
                    switch (what) {
                        case START: l.onStart(progress); break;
                        case PROGRESS: l.onProgress(progress); break;
                        case ERROR: l.onError(progress); break;
                        case FINISH: l.onFinish(new File(progress.filePath), progress); break;
                        default: l.onRemove(progress); break;
                    }
                }
                if (what == REMOVE) listeners.clear();
            }
        });
    }
}
