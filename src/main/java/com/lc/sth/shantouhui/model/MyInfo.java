/*
 * Holder for the profile reply where every field has a setter and none has a getter, so this class
 * never exposes what it stores.
 */
package com.lc.sth.shantouhui.model;

// Reply of User/userinfo, filled by hand in conn/PostMyInfo.
public class MyInfo {
    private String id;
    /**
     * sex is an int and stays 0 until it is set.
     */
    private int sex;
    private String username;
    private String head_portrait_url;
    private String truename;

    public void setId(String id) {
        this.id = id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHead_portrait_url(String head_portrait_url) {
        this.head_portrait_url = head_portrait_url;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }
}
