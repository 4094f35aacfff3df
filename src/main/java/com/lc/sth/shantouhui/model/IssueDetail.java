package com.lc.sth.shantouhui.model;

// Reply of Product/pastInfo ({code, message, data}), filled by Gson.
public class IssueDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This may be null when the reply has no url key.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
