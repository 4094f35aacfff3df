/*
 * Prepares an order from id, price, num and attr. It maps the whole reply into a ConFirmOrderBody
 * with Gson whatever the code is.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.ConFirmOrderBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet(Conn.POST_CONFIRM_ORDER)
public class PostConfirmOrder extends BaseAAsyPost<ConFirmOrderBody> {

    public String user_id;
    public String id;
    public String price;
    public String num;
    public String attr;

    public PostConfirmOrder(AsyCallBack<ConFirmOrderBody> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected ConFirmOrderBody parser(JSONObject object) throws Exception {
        // The base result is discarded. Unlike the collection and commission requests, no code
        // check guards the Gson step, so error replies are mapped too.
        super.parser(object);
        Gson gson =new Gson();
        Type type = new TypeToken<ConFirmOrderBody>() {
        }.getType();
        return gson.fromJson(object.toString(),type);
    }
}
