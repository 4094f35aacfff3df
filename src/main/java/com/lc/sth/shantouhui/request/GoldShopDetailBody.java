/*
 * Models one gold goods detail reply as a single DataBean. It carries its text and price fields as
 * strings, an int collection value, a list of PicarrBean image entries and a list of UserBean
 * rows. UserBean is the only nested type with setters and the only one extending
 * AppRecyclerAdapter.Item, so its fields can change after parsing.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Goods/info ({code, message, data}), filled by Gson.
public class GoldShopDetailBody {
    /**
     * Null if the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String intro;
        /**
         * saleprice and marketprice are both strings, so parse them before comparing them or
         * computing a difference.
         */
        private String saleprice;
        private String marketprice;
        private String hits;
        private String comment;
        private String buy_count;
        /**
         * content is carried as one raw string, and nothing here parses it.
         */
        private String content;
        /**
         * An int that reads as 0 when absent, so a missing key and a 0 from the server look the
         * same.
         */
        private int collection;
        /**
         * Both lists are null rather than empty when their keys are missing.
         */
        private List<PicarrBean> picarr;
        private List<UserBean> user;

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getSaleprice() {
            return saleprice;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public String getHits() {
            return hits;
        }

        public String getComment() {
            return comment;
        }

        public String getBuy_count() {
            return buy_count;
        }

        public String getContent() {
            return content;
        }

        public int getCollection() {
            return collection;
        }

        public List<PicarrBean> getPicarr() {
            return picarr;
        }

        public List<UserBean> getUser() {
            return user;
        }

        public static class PicarrBean {
            private String img;

            public String getImg() {
                return img;
            }
        }

        /**
         * id and user_id are ints, so a missing key reads as 0 and a non-numeric value makes Gson
         * throw during parsing.
         */
        public static class UserBean extends AppRecyclerAdapter.Item {
            private int id;
            private int user_id;
            private String head_portrait_url;

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getHead_portrait_url() {
                return head_portrait_url;
            }

            public void setHead_portrait_url(String head_portrait_url) {
                this.head_portrait_url = head_portrait_url;
            }
        }
    }
}
