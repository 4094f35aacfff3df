/*
 * Models the home page reply as one DataBean that gathers every section into a single object. The
 * scalar fields give read_state and two contact strings, planner is one PlannerBean, and each
 * other section is a list of its own nested bean type. The beans that extend
 * AppRecyclerAdapter.Item can be used wherever that type is expected, while PlannerBean,
 * BannerBean, ColumnBean and FriendLinkBean do not extend it. Gson fills each section on its own,
 * so a missing key leaves only that field null and the rest parse normally.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Index/index ({code, message, data}), filled by Gson.
public class HomeBody {
    /**
     * Null if the reply has no data key, and then none of the sections below can be reached.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Extends AppRecyclerAdapter.Item itself, so the whole home payload can also be used where
     * that type is expected.
     */
    public static class DataBean extends AppRecyclerAdapter.Item {
        /**
         * An int that reads as 0 when the key is absent, so a missing flag and a 0 from the server
         * look the same.
         */
        private int read_state;
        private String contact_phone;
        /**
         * contact_phone and contact_time are plain strings, and no format check is applied here.
         */
        private String contact_time;
        /**
         * A single object, not a list, and null when the reply omits it.
         */
        private PlannerBean planner;
        /**
         * Each list is null rather than empty when its key is missing, so check every one before
         * iterating.
         */
        private List<BannerBean> banner;
        private List<ColumnBean> column;
        private List<ProductBean> product;
        private List<HotnewsBean> hotnews;
        private List<HotnewsSharesBean> hotnews_shares;
        private List<VideosBean> videos;
        private List<GoldGoodsBean> gold_goods;
        private List<SilverGoodsBean> silver_goods;
        private List<FriendLinkBean> friend_link;

        public int getRead_state() {
            return read_state;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getContact_time() {
            return contact_time;
        }

        public PlannerBean getPlanner() {
            return planner;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ColumnBean> getColumn() {
            return column;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public List<HotnewsBean> getHotnews() {
            return hotnews;
        }

        public List<HotnewsSharesBean> getHotnews_shares() {
            return hotnews_shares;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public List<GoldGoodsBean> getGold_goods() {
            return gold_goods;
        }

        public List<SilverGoodsBean> getSilver_goods() {
            return silver_goods;
        }

        public List<FriendLinkBean> getFriend_link() {
            return friend_link;
        }

        public static class PlannerBean {
            /**
             * All planner fields are strings, including planner_id, planner_num and qq, so
             * numeric-looking values keep their exact text, leading zeros included.
             */
            private String planner_id;
            private String username;
            private String mobile;
            private String picurl;
            private String planner_num;
            private String qq;

            public String getPlanner_id() {
                return planner_id;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getPlanner_num() {
                return planner_num;
            }

            public String getQq() {
                return qq;
            }
        }

        public static class BannerBean {
            /**
             * id is a string while state is an int, so a non-numeric state makes Gson throw and a
             * missing one reads as 0.
             */
            private String id;
            private int state;
            /**
             * content is carried as one raw string, and nothing here parses it.
             */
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

        /**
         * Has the same fields as BannerBean in a different order; Gson matches fields by name, so
         * the order does not matter.
         */
        public static class ColumnBean {
            private String picurl;
            private String id;
            private int state;
            private String title;
            private String content;

            public String getPicurl() {
                return picurl;
            }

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
        }

        public static class ProductBean extends AppRecyclerAdapter.Item {
            /**
             * id is a string here, unlike the int ids of HotnewsBean, VideosBean and
             * GoldGoodsBean, so code that handles several sections must read each id by its own
             * type.
             */
            private String id;
            private String title;
            /**
             * benchmark_min and benchmark_max are separate strings, so parse both before comparing
             * them or showing them as a range.
             */
            private String benchmark_min;
            private String benchmark_max;
            private String type_name;
            private String time_limit;
            /**
             * accumulated_net and surplus_quota are strings as well and need parsing before
             * arithmetic.
             */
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

            public String getType_name() {
                return type_name;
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

        public static class HotnewsBean extends AppRecyclerAdapter.Item {
            /**
             * id is an int, so a missing key reads as 0, while read and create_time stay strings.
             */
            private int id;
            private String picurl;
            private String title;
            private String intro;
            private String read;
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

            public String getRead() {
                return read;
            }

            public String getCreate_time() {
                return create_time;
            }
        }

        public static class HotnewsSharesBean extends AppRecyclerAdapter.Item {
            /**
             * Has the same fields as HotnewsBean minus intro, so a row of this type carries no
             * summary text.
             */
            private int id;
            private String picurl;
            private String title;
            private String read;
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

            public String getRead() {
                return read;
            }

            public String getCreate_time() {
                return create_time;
            }
        }

        public static class VideosBean extends AppRecyclerAdapter.Item {
            /**
             * Holds only id, picurl and title, with id as an int.
             */
            private int id;
            private String picurl;
            private String title;

            public int getId() {
                return id;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class GoldGoodsBean extends AppRecyclerAdapter.Item {
            /**
             * Has the same shape as the GoldShopListBody rows: id as an int, and saleprice and
             * hits as strings.
             */
            private int id;
            private String picurl;
            private String title;
            private String saleprice;
            private String hits;

            public int getId() {
                return id;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public String getSaleprice() {
                return saleprice;
            }

            public String getHits() {
                return hits;
            }
        }

        public static class SilverGoodsBean extends AppRecyclerAdapter.Item {
            /**
             * Has the same fields as the SilverCollection rows except that its key is id rather
             * than collection_id; this id is a string, unlike GoldGoodsBean's int id.
             */
            private String id;
            private String picurl;
            private String title;
            private String money;
            private String sales_volume;

            public String getId() {
                return id;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getSales_volume() {
                return sales_volume;
            }
        }

        /**
         * Holds only a picture URL, which is null when the key is absent.
         */
        public static class FriendLinkBean {
            private String picurl;

            public String getPicurl() {
                return picurl;
            }
        }
    }
}
