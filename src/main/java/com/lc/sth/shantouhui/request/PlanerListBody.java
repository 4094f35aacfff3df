/*
 * Maps a paged planner list reply. DataBeanX pairs total, current_page and per_page with the
 * page's planners. Each planner is an AppRecyclerAdapter.Item subtype carrying id, username,
 * picurl, planner_num, practitioners and career. The list item has no contact, service or company
 * fields, unlike the single-planner models.
 */
package com.lc.sth.shantouhui.request;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import java.util.List;

// Reply of Planner/index ({code, message, data}), filled by Gson.
public class PlanerListBody {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int total;
        private int current_page;
        private int per_page;
        /**
         * Null when the reply omits the list, so check it before iterating or adding to an
         * adapter.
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

        /**
         * id is the only int field here; a missing id parses as 0.
         */
        public static class DataBean extends AppRecyclerAdapter.Item {
            private int id;
            private String username;
            private String picurl;
            private String planner_num;
            private String practitioners;
            private String career;

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getPlanner_num() {
                return planner_num;
            }

            public String getPractitioners() {
                return practitioners;
            }

            public String getCareer() {
                return career;
            }
        }
    }
}
