/*
 * Maps a reply carrying one planner's username, mobile and picurl. Only the inner DataBean
 * implements Serializable, so it, not the wrapper, can go through Java serialization.
 */
package com.lc.sth.shantouhui.request;

import java.io.Serializable;

// Reply of Planner/plannerChoose ({code, message, data}), filled by Gson.
public class PlannerChoiceBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String username;
        private String mobile;
        private String picurl;

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPicurl() {
            return picurl;
        }
    }
}
