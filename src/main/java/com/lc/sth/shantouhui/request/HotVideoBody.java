/*
 * Maps a paged video list reply. DataBeanX holds total, current_page and per_page next to the
 * page's items. Each item is an AppRecyclerAdapter.Item subtype carrying id, picture URL, read_num
 * text and creation time. There are no setters, so values are fixed once parsed.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Videos/index ({code, message, data}), filled by Gson.
public class HotVideoBody {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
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
            private int id;
            private String picurl;
            /**
             * Kept as text, so the caller must parse it before any counting or comparing.
             */
            private String read_num;
            private String create_time;

            public int getId() {
                return id;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getRead_num() {
                return read_num;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
