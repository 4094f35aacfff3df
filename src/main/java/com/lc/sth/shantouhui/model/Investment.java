/*
 * Lists product types as Gson builds them, each with an id and a display title held as strings;
 * the list is null when data is missing.
 */
package com.lc.sth.shantouhui.model;

import java.util.List;

// Reply of Product/productType ({code, message, data}), filled by Gson.
public class Investment {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type_title;

        public String getId() {
            return id;
        }

        public String getType_title() {
            return type_title;
        }
    }
}
