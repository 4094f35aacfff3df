/*
 * Models the task page reply as Gson builds it: data holds two lists, tasks and banners, with no
 * paging counters. Only TaskBean extends AppRecyclerAdapter.Item, so banners cannot go into that
 * recycler adapter as they are.
 */
package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Task/index ({code, message, data}), filled by Gson.
public class MyTask {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TaskBean> task;
        /**
         * Either list is null when its key is absent.
         */
        private List<BannerBean> banner;

        public List<TaskBean> getTask() {
            return task;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class TaskBean extends AppRecyclerAdapter.Item {
            private int id;
            private String title;
            private String number;
            /**
             * finish_status stays the raw int sent and reads 0 when the key is missing; number is
             * a string.
             */
            private int finish_status;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getNumber() {
                return number;
            }

            public int getFinish_status() {
                return finish_status;
            }
        }

        public static class BannerBean {
            private String id;
            /**
             * Banner ids are strings while task ids are ints, so the two cannot be compared
             * without conversion.
             */
            private int state;
            private String title;
            private String content;
            private String picurl;

            public String getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPicurl() {
                return picurl;
            }
        }
    }
}
