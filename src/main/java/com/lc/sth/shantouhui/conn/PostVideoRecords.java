/*
 * Loads one page of a user's video watch history. A success reply is mapped into a VideoWatch; any
 * other code gives null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.VideoWatch;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Videos/WatchRecord")
public class PostVideoRecords extends BaseAAsyPost<VideoWatch> {

    public String user_id,page;

    public PostVideoRecords(AsyCallBack<VideoWatch> callBack) {
        super(callBack);
    }

    @Override
    protected VideoWatch parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        // A reply without code reads as 0 through optInt and is compared like any other value.
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            return gson.fromJson(t.toString(), VideoWatch.class);
        }
        return null;
    }
}
