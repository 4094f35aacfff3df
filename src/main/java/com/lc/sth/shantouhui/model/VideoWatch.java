/*
 * Models the paged watch history: DataBeanX holds the page counters and DataBean rows, each a
 * watched video plus two boolean flags, check and edit, that can change after parsing.
 */
package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Videos/WatchRecord ({code, message, data}), filled by Gson.
public class VideoWatch {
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
             * id is a string while video_id is an int, so the two are read differently and cannot
             * be swapped for each other.
             */
            private String id;
            private int video_id;
            private String picurl;
            private String title;
            /**
             * False unless the reply carries a check key; setCheck changes it for each row after
             * parsing.
             */
            private boolean check;
            /**
             * Follows the same rule as check: it starts false and changes through setEdit.
             */
            private boolean edit;

            public String getId() {
                return id;
            }

            public int getVideo_id() {
                return video_id;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }
        }
    }
}
