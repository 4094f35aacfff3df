/*
 * Deletes the order named by id. It returns the reply message on code 200 and null otherwise.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.POST_DELETE_ORDER)
public class PostDeleteOrder extends BaseAAsyPost {
    public String user_id;
    public String id;

    public PostDeleteOrder(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject object) throws Exception {
        // The base result is discarded, and the message is read straight from the reply.
        super.parser(object);
        return object.optInt("code") == Conn.CODE_SUCCESS ? object.optString("message") : null;
    }
}
