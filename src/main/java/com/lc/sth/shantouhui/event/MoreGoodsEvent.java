/*
 * Event object carrying a message string and an int type; only the message has a getter.
 */
package com.lc.sth.shantouhui.event;

/**
 *     desc    :定义事件
 */
public class MoreGoodsEvent {
    private String mMsg;
    private int type;

    public MoreGoodsEvent(String msg, int type) {
        mMsg = msg;
        this.type = type;
    }

    public String getmMsg() {
        return mMsg;
    }
}
