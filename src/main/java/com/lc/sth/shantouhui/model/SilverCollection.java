/*
 * Models the paged list of collected silver goods: DataBeanX holds the page counters and a list of
 * DataBean rows, one per saved item.
 */
package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Collection/silverGoods ({code, message, data}), filled by Gson.
public class SilverCollection {
    /**
     * Null if the reply has no data key.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * The counters are ints and read as 0 when their keys are missing, so guard per_page
         * before dividing total by it.
         */
        private int total;
        private int current_page;
        private int per_page;
        /**
         * Null, not empty, when the key is absent.
         */
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean extends AppRecyclerAdapter.Item {
            /**
             * collection_id, money and sales_volume are all strings, so parse them before
             * comparing or summing; a numeric JSON value still lands here as its text form.
             */
            private String collection_id;
            private String picurl;
            private String title;
            private String money;
            private String sales_volume;

            public String getCollection_id() {
                return collection_id;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getSales_volume() {
                return sales_volume;
            }
        }
    }
}
