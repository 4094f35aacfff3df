/*
 * Maps one planner profile reply into a flat DataBean of eighteen fields: id, username, picurl,
 * sex and years_old; the contacts mobile, qq and email; planner_num, practitioners, career,
 * good_field and reward_honor; service_time, service_num and service_money_count; and company name
 * and address. Only id and sex are ints. Every other field, including the service figures, is kept
 * as text exactly as parsed. There are no setters, so a parsed object is read-only.
 */
package com.lc.sth.shantouhui.request;

// Reply of Planner/myPlanner ({code, message, data}), filled by Gson.
public class MyPlannerInfoBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String username;
        private String picurl;
        /**
         * An int, so a reply without sex yields 0, which cannot be told apart from a sent 0.
         */
        private int sex;
        private String years_old;
        private String mobile;
        private String qq;
        private String email;
        private String planner_num;
        private String practitioners;
        private String career;
        private String good_field;
        private String reward_honor;
        private String service_time;
        private String service_num;
        /**
         * Text like the other service figures, so sums or formatting need parsing first.
         */
        private String service_money_count;
        private String company_name;
        private String company_address;

        public int getId() {
            return id;
        }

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

        public String getMobile() {
            return mobile;
        }

        public String getQq() {
            return qq;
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

        public String getCareer() {
            return career;
        }

        public String getGood_field() {
            return good_field;
        }

        public String getReward_honor() {
            return reward_honor;
        }

        public String getService_time() {
            return service_time;
        }

        public String getService_num() {
            return service_num;
        }

        public String getService_money_count() {
            return service_money_count;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_address() {
            return company_address;
        }
    }
}
