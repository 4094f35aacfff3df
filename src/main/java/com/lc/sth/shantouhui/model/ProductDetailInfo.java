/*
 * Models the product detail reply as Gson builds it: data holds the product's own fields plus one
 * task object and three lists of hot items, videos and web links. The element type of each list
 * extends AppRecyclerAdapter.Item, so each list can feed its own recycler adapter, while TaskBean
 * is read directly. When their keys are missing, ints default to 0 and objects and lists to null.
 */
package com.lc.sth.shantouhui.model;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Product/info ({code, message, data}), filled by Gson.
public class ProductDetailInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * state, end_pay and collection are raw ints as sent; nothing here turns them into
         * booleans or labels.
         */
        private int state;
        private int end_pay;
        private String accumulated_net;
        private String time_limit;
        private String surplus_quota;
        private int collection;
        private int planner_id;
        /**
         * task is a single object, not a list, and is null when the reply lacks it, so check it
         * before calling getTask_status.
         */
        private TaskBean task;
        private List<HotBean> hot;
        private List<VideosBean> videos;
        private List<WebBean> web;

        public String getTitle() {
            return title;
        }

        public int getState() {
            return state;
        }

        public int getEnd_pay() {
            return end_pay;
        }

        public String getAccumulated_net() {
            return accumulated_net;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public String getSurplus_quota() {
            return surplus_quota;
        }

        public int getCollection() {
            return collection;
        }

        public int getPlanner_id() {
            return planner_id;
        }

        public TaskBean getTask() {
            return task;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public List<WebBean> getWeb() {
            return web;
        }

        public static class TaskBean {
            private int task_status;
            /**
             * coin is kept as a string, unlike the int task_status beside it.
             */
            private String coin;

            public int getTask_status() {
                return task_status;
            }

            public String getCoin() {
                return coin;
            }
        }

        public static class HotBean extends AppRecyclerAdapter.Item {
            /**
             * Hot and video ids are ints while web ids are strings, matching the JSON types each
             * list carries.
             */
            private int id;
            private String picurl;
            private String title;
            /**
             * intro and create_time are plain strings; no date is parsed here.
             */
            private String intro;
            private String create_time;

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

            public String getCreate_time() {
                return create_time;
            }
        }

        public static class VideosBean extends AppRecyclerAdapter.Item {
            private int id;
            /**
             * A video row carries only an id and a picture URL.
             */
            private String picurl;

            public int getId() {
                return id;
            }

            public String getPicurl() {
                return picurl;
            }
        }

        public static class WebBean extends AppRecyclerAdapter.Item {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
