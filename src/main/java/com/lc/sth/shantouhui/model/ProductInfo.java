/*
 * Holds one page of products as Gson builds it: paging counters and rows that each extend
 * AppRecyclerAdapter.Item. Every row field, id included, is a string taken as sent, so rates,
 * limits and amounts must be parsed before any arithmetic.
 */
package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Product/index ({code, message, data}), filled by Gson.
public class ProductInfo {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int total;
        private int current_page;
        private int per_page;
        /**
         * This is null when data has no list; otherwise the rows keep the server's order.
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
            private String id;
            private String title;
            private String benchmark_min;
            private String benchmark_max;
            private String time_limit;
            /**
             * Rows here carry type_name, while collected-product rows carry type_title, so code
             * shared by both must call the right getter.
             */
            private String type_name;
            private String accumulated_net;
            /**
             * surplus_quota and accumulated_net are strings too; nothing here checks their format.
             */
            private String surplus_quota;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBenchmark_min() {
                return benchmark_min;
            }

            public String getBenchmark_max() {
                return benchmark_max;
            }

            public String getTime_limit() {
                return time_limit;
            }

            public String getType_name() {
                return type_name;
            }

            public String getAccumulated_net() {
                return accumulated_net;
            }

            public String getSurplus_quota() {
                return surplus_quota;
            }
        }
    }
}
