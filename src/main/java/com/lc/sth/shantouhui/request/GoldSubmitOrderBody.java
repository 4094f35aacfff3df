package com.lc.sth.shantouhui.request;

// Reply of Goods/submitOrder ({code, message, data}), filled by Gson.
public class GoldSubmitOrderBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Same fields as TaskInfo's data. task_status reads 0 when absent.
         */
        private int task_status;
        private String coin;

        public int getTask_status() {
            return task_status;
        }

        public String getCoin() {
            return coin;
        }
    }
}
