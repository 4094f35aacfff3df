/*
 * Paged request for "Gold/rechargeRecord" keyed by user_id. When the reply code is CODE_SUCCESS,
 * Gson maps the whole reply into a RechargeRecords; any other code gives null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.RechargeRecords;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 充值记录
 */
@HttpInlet("Gold/rechargeRecord")
public class PostRechargeRecords extends BaseAAsyPost<RechargeRecords> {
    public String user_id;
    public String page;//页数

    public PostRechargeRecords(AsyCallBack<RechargeRecords> back) {
        super(back);
    }

    @Override
    protected RechargeRecords parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        RechargeRecords records = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // The response is converted back to text because Gson cannot read an org.json
            // JSONObject directly.
            records = gson.fromJson(jsonObject.toString(), RechargeRecords.class);
        }
        return records;
    }
}
