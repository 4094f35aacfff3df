/*
 * Mutable holder for the password-reset reply: a result code and a message, each set and read
 * through plain accessors.
 */
package com.lc.sth.shantouhui.model;

// Reply of Login/forgetPassword, filled by hand in conn/PostForgetPwd.
public class ForgetInfo {
    private int code;
    private String message;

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
}
