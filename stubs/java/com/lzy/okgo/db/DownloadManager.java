// Replacement for OkGo (com.lzy.okgo), written from this app's callers: the saved download list, kept in memory for the life of the process.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final List<Progress> saved = new ArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a copy of the list in the order tasks were saved. OkGo reads these from its SQLite
     * table instead, so its list also survives a restart.
     */
    public synchronized List<Progress> getAll() {
        return new ArrayList<>(saved);
    }

    public synchronized List<Progress> getFinished() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : saved) if (p.status == Progress.FINISH) list.add(p);
        return list;
    }

    public synchronized List<Progress> getDownloading() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : saved) if (p.status != Progress.FINISH) list.add(p);
        return list;
    }

    public synchronized void replace(Progress progress) {
        delete(progress.tag);
        saved.add(progress);
    }

    public synchronized void delete(String tag) {
        for (int i = saved.size() - 1; i >= 0; i--) {
            if (saved.get(i).tag.equals(tag)) saved.remove(i);
        }
    }
}
