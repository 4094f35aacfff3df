/*
 * Maps a paged list reply. The outer data wraps the paging numbers (total, current_page, per_page)
 * and the page's items. Each item extends AppRecyclerAdapter.Item, so the list from
 * DataBeanX.getData can be used wherever that item type is expected. Items are read-only except
 * for look, which setLook changes.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Hotnews/index ({code, message, data}), filled by Gson.
public class HotNewsBody {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int total;
        private int current_page;
        private int per_page;
        /**
         * This is null when the reply omits the list, so check it before iterating.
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
            private int id;
            private String picurl;
            private String title;
            private String intro;
            private String read;
            private String create_time;
            /**
             * Starts false on each parsed item unless the reply itself carries a look key; setLook
             * can change it afterwards.
             */
            private boolean look;

            public int getId() {
                return id;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }

            public String getRead() {
                return read;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setLook(boolean look) {
                this.look = look;
            }
        }
    }
}
