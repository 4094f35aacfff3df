/*
 * Mutable holder for the user home reply, with settable profile fields: name, avatar URL, coin and
 * gold as strings, plus a planner name and an int planner id.
 */
package com.lc.sth.shantouhui.model;

// Reply of User/index, filled by hand in conn/PostMine.
public class MyDataInfo {
    /**
     * id has a setter but no getter, so it can be stored here but not read back.
     */
    private String id;
    private String username;
    private String head_portrait_url;
    private String coin;
    private String gold;
    private String planner_name;
    /**
     * This is an int, so when never set it reads as 0 rather than null.
     */
    private int planner_id;

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead_portrait_url() {
        return head_portrait_url;
    }

    public void setHead_portrait_url(String head_portrait_url) {
        this.head_portrait_url = head_portrait_url;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getPlanner_name() {
        return planner_name;
    }

    public void setPlanner_name(String planner_name) {
        this.planner_name = planner_name;
    }

    public int getPlanner_id() {
        return planner_id;
    }

    public void setPlanner_id(int planner_id) {
        this.planner_id = planner_id;
    }
}
