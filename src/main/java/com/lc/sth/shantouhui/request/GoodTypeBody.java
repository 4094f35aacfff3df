package com.lc.sth.shantouhui.request;

import java.util.List;

// Reply of Goods/goodsType and silvergoods/silverType ({code, message, data}), filled by Gson.
public class GoodTypeBody {
    /**
     * This class parses two endpoints' replies, so any field change must fit both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
