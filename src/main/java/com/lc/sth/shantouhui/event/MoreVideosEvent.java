/*
 * Carries one message string, set at construction and read through getmMsg.
 */
package com.lc.sth.shantouhui.event;

/**
 *     desc    :定义事件
 */
public class MoreVideosEvent {
    private String mMsg;

    public MoreVideosEvent(String msg) {
        mMsg=msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
