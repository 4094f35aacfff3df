/*
 * Marks goods as received for one order. The caller supplies user_id and id when constructing it,
 * and it returns the reply message on code 200.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.POST_CONFIRMS_GOODS)
public class PostConfirmGoods extends BaseAAsyPost {


    /**
     * Hides BaseAAsyPost.user_id, so the value set in the constructor is independent of the one
     * operation() assigns.
     */
    public String user_id;
    public String id;


    public PostConfirmGoods(String user_id, String id, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.user_id = user_id;
        this.id = id;
    }

    @Override
    protected Object parser(JSONObject object) throws Exception {
        super.parser(object);
        return object.optInt("code") == Conn.CODE_SUCCESS ? object.optString("message") : null;
    }
}
