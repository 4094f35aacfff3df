/*
 * Maps one planner's detail reply. Personal, professional and company fields sit flat in DataBean,
 * while one nested VideosBean carries a single video's id, title and picture. Unlike
 * MyPlannerInfoBody, it has address and management_assets but no id, mobile, qq, service_time or
 * service_money_count. There are no setters, so values are fixed after parsing.
 */
package com.lc.sth.shantouhui.request;

// Reply of Planner/info ({code, message, data}), filled by Gson.
public class PlannerDetailBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String picurl;
        /**
         * 0 when the reply omits sex.
         */
        private int sex;
        private String years_old;
        private String address;
        private String email;
        private String planner_num;
        private String practitioners;
        private String management_assets;
        private String service_num;
        private String career;
        private String good_field;
        private String reward_honor;
        private String company_name;
        private String company_address;
        /**
         * One object, not a list. It is null when the reply omits videos, so check it before
         * reading its fields.
         */
        private VideosBean videos;

        public String getUsername() {
            return username;
        }

        public String getPicurl() {
            return picurl;
        }

        public int getSex() {
            return sex;
        }

        public String getYears_old() {
            return years_old;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getPlanner_num() {
            return planner_num;
        }

        public String getPractitioners() {
            return practitioners;
        }

        public String getManagement_assets() {
            return management_assets;
        }

        public String getService_num() {
            return service_num;
        }

        public String getCareer() {
            return career;
        }

        public String getGood_field() {
            return good_field;
        }

        public String getReward_honor() {
            return reward_honor;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_address() {
            return company_address;
        }

        public VideosBean getVideos() {
            return videos;
        }

        /**
         * Carries only id, title and picurl; the int id parses as 0 when missing.
         */
        public static class VideosBean {
            private int id;
            private String title;
            private String picurl;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicurl() {
                return picurl;
            }
        }
    }
}
