/*
 * Mutable holder for the send-code reply: a result code, a message and a code string, each set and
 * read through its own accessors.
 */
package com.lc.sth.shantouhui.model;

// Reply of message/get_code, filled by hand in conn/PostGetCode.
public class MessageCode {
    private int code;
    private String message;
    private String smsCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
