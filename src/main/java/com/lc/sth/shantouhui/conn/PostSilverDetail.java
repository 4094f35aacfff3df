/*
 * Fetches one silver-goods item for id and user_id. A success code turns the whole JSON reply into
 * a SilverDetail; any other code gives null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.SilverDetail;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Silvergoods/info")
public class PostSilverDetail extends BaseAAsyPost<SilverDetail> {

    public String id,user_id;

    public PostSilverDetail(AsyCallBack<SilverDetail> callBack) {
        super(callBack);
    }

    @Override
    protected SilverDetail parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        // optInt reads a missing or non-numeric code as 0, so such a reply is judged by that 0.
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            return gson.fromJson(t.toString(), SilverDetail.class);
        }
        return null;
    }
}
