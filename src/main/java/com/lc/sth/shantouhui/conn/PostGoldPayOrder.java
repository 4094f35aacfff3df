/*
 * Creates a gold recharge order for a user and amount. Only on Conn.CODE_SUCCESS does it
 * deserialize the full reply into a GoldPayOrderBody through Gson; other codes return null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.GoldPayOrderBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

// 充值

@HttpInlet("Gold/recharge")
public class PostGoldPayOrder extends BaseAAsyPost<GoldPayOrderBody> {

    public PostGoldPayOrder(AsyCallBack<GoldPayOrderBody> back) {
        super(back);
    }

    public String user_id;
    public String status;//1-待支付 2-已支付
    /**
     * The amount is a String, so no numeric validation or rounding happens in this class.
     */
    public String money;

    /**
     * The code check comes before the Gson and TypeToken setup, so failure replies skip
     * deserialization entirely. For example, a reply whose code is Conn.CODE_ERR returns null, not
     * an empty body.
     */
    @Override
    protected GoldPayOrderBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        GoldPayOrderBody goldPayOrderBody = null;
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            Type type = new TypeToken<GoldPayOrderBody>() {
            }.getType();
            goldPayOrderBody = gson.fromJson(jsonObject.toString(), type);
        }
        return goldPayOrderBody;
    }
}
