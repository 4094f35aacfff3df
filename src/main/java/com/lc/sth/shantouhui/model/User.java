/*
 * Holds a logged-in user's fields, which are set one at a time through the setters; id is the only
 * field with a getter.
 */
package com.lc.sth.shantouhui.model;

// Reply of Login/login and Login/pushLoginOut, filled by hand in conn/PostLogin / PostLoginStrong.
public class User {
    /**
     * Null until setId is called, so read it only after the reply has been copied in.
     */
    private String id;
    /**
     * planner_id, like the other fields, is a string and starts null.
     */
    private String planner_id;
    private String username;
    private String head_portrait_url;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHead_portrait_url(String head_portrait_url) {
        this.head_portrait_url = head_portrait_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
