/*
 * Lists push messages as Gson builds them. data is a plain list without paging counters, and each
 * message is a recycler item.
 */
package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Pushmessage/index ({code, message, data}), filled by Gson.
public class MessageCenter {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends AppRecyclerAdapter.Item {
        private String title;
        private String create_time;
        /**
         * state and type are kept raw as sent, state as an int and type as a string; foreign_id is
         * also a string.
         */
        private int state;
        private String foreign_id;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getState() {
            return state;
        }

        public String getForeign_id() {
            return foreign_id;
        }

        public String getType() {
            return type;
        }
    }
}
