package com.lc.sth.shantouhui.model;

// Reply of Task/task ({code, message, data}), filled by Gson.
public class TaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * task_status reads 0 when the key is absent. coin is text and stays null in that case.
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
