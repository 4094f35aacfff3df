package com.lc.sth.shantouhui.model;

// Reply of Login/loginCheck, filled by hand in conn/PostLoginCheck.
public class LoginCheck {
    /**
     * Filled through setters. code stays 0 until set.
     */
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
