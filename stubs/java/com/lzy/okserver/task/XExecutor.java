// Replacement for OkServer (com.lzy.okserver), written from this app's callers: the all-tasks-ended callback.
package com.lzy.okserver.task;

public interface XExecutor {
    interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
