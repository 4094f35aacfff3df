/*
 * Models one detail reply as a single data object with no setters, so its values change only when
 * a reply is parsed. Both classes implement Serializable, so the whole reply can go through Java
 * serialization, for example BeanCloneUtil.cloneTo.
 */
package com.lc.sth.shantouhui.request;

import java.io.Serializable;

// Reply of Hotnews/info ({code, message, data}), filled by Gson.
public class HotDetaileBody implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A key missing from the reply leaves state at 0 and the String fields null.
     */
    public static class DataBean implements Serializable {
        private int state;
        private String title;
        private String content;
        private String read;
        private String create_time;

        public int getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getRead() {
            return read;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
