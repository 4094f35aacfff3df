/*
 * Maps one video's detail reply: its title, info, picture and url; its counters as text; praise
 * and collection as ints; the planner's id and name; and two lists, product and comment. Only
 * CommentBean extends AppRecyclerAdapter.Item. ProductBean does not, so a product list cannot be
 * used where that item type is expected. There are no setters, so praise and collection stay as
 * parsed.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Videos/info ({code, message, data}), filled by Gson.
public class VideoDetailBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String info;
        private String picurl;
        private String url;
        private String create_time;
        /**
         * read_num, comment_count and praise_num are Strings, so adding to them needs parsing by
         * the caller.
         */
        private String read_num;
        private String comment_count;
        private String praise_num;
        /**
         * An int, so a missing key and a sent 0 both read as 0; the same holds for collection.
         */
        private int praise;
        private int collection;
        /**
         * 0 when the reply omits planner_id.
         */
        private int planner_id;
        private String planner_name;
        /**
         * Null when the reply omits product, so check it before iterating.
         */
        private List<ProductBean> product;
        /**
         * Follows the same null rule as product; the comments here carry no id.
         */
        private List<CommentBean> comment;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getUrl() {
            return url;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRead_num() {
            return read_num;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public int getPraise() {
            return praise;
        }

        public int getCollection() {
            return collection;
        }

        public int getPlanner_id() {
            return planner_id;
        }

        public String getPlanner_name() {
            return planner_name;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * All eight fields, including the benchmark bounds, are Strings; min and max are not
         * compared or checked against each other here.
         */
        public static class ProductBean {
            private String id;
            private String title;
            private String benchmark_min;
            private String benchmark_max;
            private String type_title;
            private String time_limit;
            private String accumulated_net;
            private String surplus_quota;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBenchmark_min() {
                return benchmark_min;
            }

            public String getBenchmark_max() {
                return benchmark_max;
            }

            public String getType_title() {
                return type_title;
            }

            public String getTime_limit() {
                return time_limit;
            }

            public String getAccumulated_net() {
                return accumulated_net;
            }

            public String getSurplus_quota() {
                return surplus_quota;
            }
        }

        /**
         * Same fields as LookEvaluationBody's item minus status and picarr, but a separate type.
         */
        public static class CommentBean extends AppRecyclerAdapter.Item {
            private String username;
            private String head_portrait_url;
            private String content;
            private String create_time;

            public String getUsername() {
                return username;
            }

            public String getHead_portrait_url() {
                return head_portrait_url;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
