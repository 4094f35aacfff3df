/*
 * Event object carrying a single message string, which is set in the constructor and read through
 * getMessage.
 */
package com.lc.sth.shantouhui.event;

/**
 *     desc    :定义事件
 */
public class MoreNewsEvent {
    private String message;

    public MoreNewsEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
