package com.lc.sth.shantouhui.adapter;

// A search tag chip: its index and text.
public class FootprintBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
