// Replacement for Aria (com.arialyy.aria), written from this app's callers: an upload task's running state.
package com.arialyy.aria.core.upload;

public class UploadTask {
    private volatile boolean running;

    public boolean isRunning() {
        return running;
    }
}
