/*
 * Event object holding a message and an int type passed to the constructor; with no setters,
 * neither value can change afterwards.
 */
package com.lc.sth.shantouhui.event;

/**
 *     desc    :定义事件
 */
public class MoreTaskEvent {
    private String mMsg;
    private int type;

    public MoreTaskEvent(String msg, int type) {
        mMsg = msg;
        this.type = type;
    }

    public String getmMsg() {
        return mMsg;
    }

    public int getType() {
        return type;
    }
}
