package com.lc.sth.shantouhui.model;

// Reply of Product/productWebInfo ({code, message, data}), filled by Gson.
public class ProductInformation {
    /**
     * Null when the reply has no data key, so check it before calling getUrl.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
