/*
 * Asks the Silvergoods/generateOrder route to build an order for the item in id and user_id. A
 * success reply becomes a ConfirmOrder; otherwise the result is null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.ConfirmOrder;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Silvergoods/generateOrder")
public class PostSilverExchange extends BaseAAsyPost<ConfirmOrder> {

    /**
     * Caller fills these before the request; both stay null until set.
     */
    public String id,user_id;

    public PostSilverExchange(AsyCallBack<ConfirmOrder> callBack) {
        super(callBack);
    }

    @Override
    protected ConfirmOrder parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            // The whole reply, code included, goes to Gson, which ignores keys ConfirmOrder does
            // not declare.
            return gson.fromJson(t.toString(), ConfirmOrder.class);
        }
        return null;
    }
}
