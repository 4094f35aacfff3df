/*
 * Fetches one page of a user's gold bill records. When the code is Conn.CODE_SUCCESS, it maps the
 * full reply into GoldBills with Gson; other codes yield null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.GoldBills;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 黄金取出记录

@HttpInlet("Gold/goldBill")
public class PostGoldBills extends BaseAAsyPost<GoldBills> {

    public PostGoldBills(AsyCallBack<GoldBills> callBack) {
        super(callBack);
    }

    /**
     * The page number is kept as a String, and nothing here checks its range.
     */
    public String user_id;
    public String page;

    @Override
    protected GoldBills parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        GoldBills goldBills = null;
        // Gson reads the whole reply, including "code" and "message", so GoldBills fields receive
        // data only where their names match top-level keys.
        if (jsonObject.optInt("code")==Conn.CODE_SUCCESS){
            Gson gson = new Gson();
            goldBills = gson.fromJson(jsonObject.toString(), GoldBills.class);
        }
        return goldBills;
    }

}
