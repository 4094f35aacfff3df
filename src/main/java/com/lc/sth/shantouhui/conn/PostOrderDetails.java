/*
 * Request for "GoodsOrder/info" that takes an order id. Its parser always deserialises the
 * complete reply into an OrderDetailesBody with Gson, whatever the code.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.OrderDetailesBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("GoodsOrder/info")
public class PostOrderDetails extends BaseAAsyPost<OrderDetailesBody> {
    /**
     * id of the order to look up; it is the only input this request holds.
     */
    public String id;

    public PostOrderDetails(AsyCallBack<OrderDetailesBody> back) {
        super(back);
    }

    @Override
    protected OrderDetailesBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<OrderDetailesBody>() {
        }.getType();
        // No CODE_SUCCESS check is made, so an error reply still yields an object whose content
        // fields may be unset.
        return gson.fromJson(jsonObject.toString(), type);
    }
}
