/*
 * Models the paged exchange list: DataBeanX holds the page counters and DataBean rows, each one
 * exchange with its goods, quantity, status and two timestamps.
 */
package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Coin/exchange ({code, message, data}), filled by Gson.
public class SilverExchangeProgress {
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
             * id, goods_id and num stay strings, so parse num before any quantity arithmetic.
             */
            private String id;
            private String goods_id;
            private String silver_goods_title;
            private String num;
            /**
             * status is the only int in the row, so a missing key reads as 0 and a non-numeric
             * value makes Gson throw.
             */
            private int status;
            /**
             * Both times are kept as raw strings, so any formatting or ordering by date must parse
             * them first.
             */
            private String create_time;
            private String update_time;

            public String getId() {
                return id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getSilver_goods_title() {
                return silver_goods_title;
            }

            public String getNum() {
                return num;
            }

            public int getStatus() {
                return status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }
        }
    }
}
