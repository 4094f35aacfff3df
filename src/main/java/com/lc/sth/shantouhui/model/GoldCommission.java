/*
 * Models the rebate reply as Gson builds it: data holds a total string and a record page whose
 * counters and rows follow the same layout as the other paged replies. Each row extends
 * AppRecyclerAdapter.Item.
 */
package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Gold/rebate ({code, message, data}), filled by Gson.
public class GoldCommission {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Two fields named total live at different levels: this one is a string under data, while
         * RecordBean.total is an int under record. The right getter depends on which level is
         * meant.
         */
        private String total;
        private RecordBean record;

        public String getTotal() {
            return total;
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
                /**
                 * In this row the status field is named state, not status as in the bill and
                 * withdrawal rows, and it stays the raw int sent.
                 */
                private int state;
                private String username;
                private String rebate;

                public String getCreate_time() {
                    return create_time;
                }

                public int getState() {
                    return state;
                }

                public String getUsername() {
                    return username;
                }

                public String getRebate() {
                    return rebate;
                }
            }
        }
    }
}
