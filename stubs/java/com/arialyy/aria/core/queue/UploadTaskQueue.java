// Replacement for Aria (com.arialyy.aria), written from this app's callers: the upload queue by key; this app starts no uploads, so it stays empty.
package com.arialyy.aria.core.queue;

import com.arialyy.aria.core.upload.UploadTask;

import java.util.HashMap;
import java.util.Map;

public class UploadTaskQueue {
    private static final UploadTaskQueue INSTANCE = new UploadTaskQueue();
    private final Map<String, UploadTask> tasks = new HashMap<>();

    public static UploadTaskQueue getInstance() {
        return INSTANCE;
    }

    public synchronized UploadTask getTask(String key) {
        return tasks.get(key);
    }
}
