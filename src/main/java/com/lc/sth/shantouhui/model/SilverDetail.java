/*
 * Models one silver item's detail as a DataBean holding title, money, my_coin, an int collection
 * value and a list of PicarrBean image entries.
 */
package com.lc.sth.shantouhui.model;

import java.util.List;

// Reply of Silvergoods/info ({code, message, data}), filled by Gson.
public class SilverDetail {
    /**
     * Null if the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String money;
        private String my_coin;
        /**
         * An int that reads as 0 when the key is absent, so a missing value and a 0 from the
         * server look the same.
         */
        private int collection;
        /**
         * Null when absent; each PicarrBean wraps a single img string.
         */
        private List<PicarrBean> picarr;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getMy_coin() {
            return my_coin;
        }

        public int getCollection() {
            return collection;
        }

        public List<PicarrBean> getPicarr() {
            return picarr;
        }

        public static class PicarrBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
