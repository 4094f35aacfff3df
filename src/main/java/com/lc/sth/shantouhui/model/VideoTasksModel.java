package com.lc.sth.shantouhui.model;

import java.io.Serializable;

// A video download, kept as the OkServer task's extra1.
public class VideoTasksModel implements Serializable {
    /**
     * Changing these fields changes the default serialVersionUID, so tasks saved earlier may fail
     * to read.
     */
    public int videoId;
    public String url;
    public String name;
    public String iconUrl;
    public int priority;
    public boolean isCheck;
}
