/*
 * Maps a goods reply of title, sale price and picture with two option structures. attr is a list
 * of groups, each holding a title and its option strings. goodsattr is a map from the reply's
 * object keys to a price entry. The two are kept apart, and nothing here ties an attr choice to a
 * goodsattr key.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;
import java.util.Map;

// Reply of Goods/takeGroup ({code, message, data}), filled by Gson.
public class TakeGroupBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String saleprice;
        private String picurl;
        private List<AttrBean> attr;
        /**
         * Keys are the JSON object's names as given, so looking up a key absent from the reply
         * returns null.
         */
        private Map<String, PriceBean> goodsattr;

        public String getTitle() {
            return title;
        }

        public String getSaleprice() {
            return saleprice;
        }

        public String getPicurl() {
            return picurl;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        public Map<String, PriceBean> getGoodsattr() {
            return goodsattr;
        }

        public static class AttrBean extends AppRecyclerAdapter.Item {
            private String title;
            private List<String> attrs;

            public String getTitle() {
                return title;
            }

            public List<String> getAttrs() {
                return attrs;
            }
        }

        public static class PriceBean {
            private String price;

            public String getPrice() {
                return price;
            }
        }
    }
}
