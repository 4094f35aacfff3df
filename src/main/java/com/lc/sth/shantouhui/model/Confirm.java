/*
 * Plain holder for the order-submit reply: code and message have getters, while data can be set
 * but cannot be read back through this class.
 */
package com.lc.sth.shantouhui.model;

// Reply of Silvergoods/submitOrder, filled by hand in conn/PostConfirmExch.
public class Confirm {
    private int code;
    private String message;
    private String data;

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

    public void setData(String data) {
        this.data = data;
    }
}
