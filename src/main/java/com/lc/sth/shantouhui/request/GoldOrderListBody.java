/*
 * Models the paged gold order list: DataBeanX holds the page counters and DataBean rows, each one
 * order with its goods title, price, picture, quantity, attr and status.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Goodsorder/index ({code, message, data}), filled by Gson.
public class GoldOrderListBody {
    /**
     * Null if the reply has no data key.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * The counters are ints and default to 0 when absent, so guard per_page before dividing
         * total by it.
         */
        private int total;
        private int current_page;
        private int per_page;
        /**
         * Null rather than empty when the key is missing.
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
             * id and status are ints, so missing keys read as 0 and non-numeric values make Gson
             * throw.
             */
            private int id;
            private String goods_title;
            private String goods_price;
            private String goods_picurl;
            /**
             * numbers and goods_price are both strings, so parse them before multiplying them into
             * a total.
             */
            private String numbers;
            private String attr;
            private int status;

            public int getId() {
                return id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_picurl() {
                return goods_picurl;
            }

            public String getNumbers() {
                return numbers;
            }

            public String getAttr() {
                return attr;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
