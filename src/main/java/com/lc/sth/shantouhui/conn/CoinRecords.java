/*
 * Holds one page of withdrawal records as Gson builds it: data wraps record, which carries the
 * paging counters from the server and a list of rows. Each row extends AppRecyclerAdapter.Item, so
 * the list can go straight into a recycler adapter. When a key is missing, its field stays unset:
 * objects and strings are null and ints are 0.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Gold/withcashRecord ({code, message, data}), filled by Gson.
public class CoinRecords {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Getters return null when the reply lacks the data or record object, so callers must check
     * each level before going deeper.
     */
    public static class DataBeanX {
        private RecordBean record;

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

            /**
             * By default Gson matches JSON keys to these field names, so renaming a field drops
             * its value. status is kept as the raw number sent.
             */
            public static class DataBean extends AppRecyclerAdapter.Item {
                private String create_time;
                private String money;
                private String bank_title;
                private String bank_number;
                private String bank_accounts;
                private String username;
                private int status;

                public String getCreate_time() {
                    return create_time;
                }

                public String getMoney() {
                    return money;
                }

                public String getBank_title() {
                    return bank_title;
                }

                public String getBank_number() {
                    return bank_number;
                }

                public String getBank_accounts() {
                    return bank_accounts;
                }

                public String getUsername() {
                    return username;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
