/*
 * Holds the registration result as plain fields that are set one by one through the setters rather
 * than parsed by Gson.
 */
package com.lc.sth.shantouhui.model;

// Reply of Login/regist, filled by hand in conn/PostRegister.
public class RegisterUser {
    /**
     * Stays 0 until setCode is called, so reading it before the reply is copied in gives 0.
     */
    private int code;
    private String message;
    /**
     * id is a string here, so any numeric check on it must parse it first.
     */
    private String id;
    private String status;
    private String username;
    private String head_portrait_url;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHead_portrait_url(String head_portrait_url) {
        this.head_portrait_url = head_portrait_url;
    }
}
