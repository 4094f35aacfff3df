/*
 * Represents the silver coin reply as Gson builds it: data holds a coin string and a record page
 * of counters and rows. Each row is a recycler item that pairs a time and a coin amount with an
 * int task id.
 */
package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Coin/index ({code, message, data}), filled by Gson.
public class MySilver {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * This coin sits under data, apart from each row's own coin string; they are separate JSON
         * keys at different levels.
         */
        private String coin;
        private RecordBean record;

        public String getCoin() {
            return coin;
        }

        public RecordBean getRecord() {
            return record;
        }

        public static class RecordBean {
            private int total;
            private int current_page;
            private int per_page;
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
                private String create_time;
                private String coin;
                /**
                 * A missing task_id reads as 0.
                 */
                private int task_id;

                public String getCreate_time() {
                    return create_time;
                }

                public String getCoin() {
                    return coin;
                }

                public int getTask_id() {
                    return task_id;
                }
            }
        }
    }
}
