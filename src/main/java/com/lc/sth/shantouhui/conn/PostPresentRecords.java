/*
 * Paged request for "Gold/withcashRecord" by user_id, page and state. On CODE_SUCCESS, Gson maps
 * the full reply into a CoinRecords taken from this same package; otherwise parser returns null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 提现记录
 */
@HttpInlet("Gold/withcashRecord")
public class PostPresentRecords extends BaseAAsyPost<CoinRecords> {
    public String user_id;
    public String page;//页数
    public String state;//状态

    public PostPresentRecords(AsyCallBack<CoinRecords> back) {
        super(back);
    }

    @Override
    protected CoinRecords parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        CoinRecords records = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // The model is mapped from the whole reply, so its fields must follow the top-level
            // JSON structure.
            records = gson.fromJson(jsonObject.toString(), CoinRecords.class);
        }
        return records;
    }
}
