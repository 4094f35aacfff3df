package com.lc.sth.shantouhui.request;

// Reply of User/myGold ({code, message, data}), filled by Gson.
public class MyGoldBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Amounts arrive as text, so parse them before comparing or adding.
         */
        private String gold;
        private String rebate;

        public String getGold() {
            return gold;
        }

        public String getRebate() {
            return rebate;
        }
    }
}
