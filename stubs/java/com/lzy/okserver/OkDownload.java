// Replacement for OkServer (com.lzy.okserver), written from this app's callers: the process-wide download task registry (kept across screens) and its thread pool.
package com.lzy.okserver;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Tasks and listeners are touched on the main thread only; transfers run in the pool. */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private final List<XExecutor.OnAllTaskEndListener> endListeners = new ArrayList<>();
    private final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "okdownload");
            t.setDaemon(true);
            return t;
        }
    });
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = INSTANCE.taskMap.get(tag);
        if (task != null) return task;
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.filePath = new File(INSTANCE.getFolder(), fileName(progress.url, tag)).getAbsolutePath();
        task = new DownloadTask(progress);
        INSTANCE.taskMap.put(tag, task);
        return task;
    }

    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            DownloadTask task = INSTANCE.taskMap.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                INSTANCE.taskMap.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    private String getFolder() {
        if (folder == null) folder = new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath();
        return folder;
    }

    private static String fileName(String url, String tag) {
        String path = url == null ? "" : url.replaceAll("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "download_" + Integer.toHexString(tag.hashCode()) : name;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        endListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        endListeners.remove(listener);
    }

    public void pauseAll() {
        for (DownloadTask task : new ArrayList<>(taskMap.values())) task.pause();
    }

    public void startAll() {
        for (DownloadTask task : new ArrayList<>(taskMap.values())) task.start();
    }

    /** Calls the all-tasks-ended listeners on the main thread once no task waits or loads. */
    public void checkAllTaskEnd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DownloadTask task : taskMap.values()) {
                    int s = task.progress.status;
                    if (s == Progress.WAITING || s == Progress.LOADING) return;
                }
                for (XExecutor.OnAllTaskEndListener l : new ArrayList<>(endListeners)) l.onAllTaskEnd();
            }
        });
    }
}
