package com.lc.sth.shantouhui.request;

// Reply of Gold/recharge ({code, message, data}), filled by Gson.
public class GoldPayOrderBody {
    /**
     * data must be a JSON scalar; an object or array under this key makes Gson throw.
     */
    private String data;

    public String getData() {
        return data;
    }
}
