/*
 * Maps a reply whose data is a plain list of comments with no paging numbers. Each comment is an
 * AppRecyclerAdapter.Item subtype carrying the poster's name and head portrait URL, text, status,
 * time and a list of picture URLs.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Goods/comment ({code, message, data}), filled by Gson.
public class LookEvaluationBody {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends AppRecyclerAdapter.Item {
        private String username;
        private String head_portrait_url;
        private String content;
        private int status;
        private String create_time;
        /**
         * Null when the reply omits picarr, and it may also be empty, so check both cases before
         * showing images.
         */
        private List<String> picarr;

        public String getUsername() {
            return username;
        }

        public String getHead_portrait_url() {
            return head_portrait_url;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getPicarr() {
            return picarr;
        }
    }
}
