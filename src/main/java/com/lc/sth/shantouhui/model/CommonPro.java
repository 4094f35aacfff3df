package com.lc.sth.shantouhui.model;

import java.util.List;

// Reply of User/opinion ({code, message, data}), filled by Gson.
public class CommonPro {
    /**
     * The list sits directly under data, with no paging fields. It is null if absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }
    }
}
