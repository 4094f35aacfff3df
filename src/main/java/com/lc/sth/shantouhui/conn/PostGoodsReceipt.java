/*
 * Confirms receipt of a user's order and reduces the reply to its message text. The message comes
 * back only when the code equals Conn.CODE_SUCCESS; otherwise the result is null.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 确认收货
 */

@HttpInlet("Goodsorder/confirmReceipt")
public class PostGoodsReceipt extends BaseAAsyPost {

    public PostGoodsReceipt(AsyCallBack callBack) {
        super(callBack);
    }

    public String user_id;
    public String id;

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        String object = null;
        // optString returns an empty string when "message" is absent, so a success reply without a
        // message yields "", not null.
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            object = jsonObject.optString("message");
        }
        return object;
    }
}
