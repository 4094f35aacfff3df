/*
 * Submits a goods order with item id, user_id, num, attr, price and delivery fields. A success
 * reply is parsed into a GoldSubmitOrderBody; otherwise the result is null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.GoldSubmitOrderBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("Goods/submitOrder")
public class PostSubmitGoldOrder extends BaseAAsyPost<GoldSubmitOrderBody> {

    public String id, user_id, num, attr, prov, address, phone, name;

    public String price;

    public PostSubmitGoldOrder(AsyCallBack<GoldSubmitOrderBody> callBack) {
        super(callBack);
    }

    @Override
    protected GoldSubmitOrderBody parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        // TOAST is set before the code check, so a failed reply still leaves its message in TOAST
        // while the result is null. An absent message gives an empty string through optString.
        TOAST = t.optString("message");
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            Type type = new TypeToken<GoldSubmitOrderBody>() {
            }.getType();
            return gson.fromJson(t.toString(), type);
        }
        return null;
    }
}
