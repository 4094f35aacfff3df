/*
 * Models the evaluate reply as one DataBean holding the goods title, picture URL, price and attr
 * string.
 */
package com.lc.sth.shantouhui.request;

// Reply of Goodsorder/evaluate ({code, message, data}), filled by Gson.
public class GoEvaluationBody {
    /**
     * Null if the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goods_title;
        private String goods_picurl;
        /**
         * goods_price is kept as a string and must be parsed before any arithmetic.
         */
        private String goods_price;
        private String attr;

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_picurl() {
            return goods_picurl;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getAttr() {
            return attr;
        }
    }
}
