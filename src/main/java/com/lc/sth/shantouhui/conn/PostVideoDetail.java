/*
 * Fetches one video by id for user_id. Every reply is mapped into a VideoDetailBody, regardless of
 * its code.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.VideoDetailBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("Videos/info")
public class PostVideoDetail extends BaseAsyPost<VideoDetailBody> {

    public String id,user_id;

    public PostVideoDetail(AsyCallBack<VideoDetailBody> callBack) {
        super(callBack);
    }

    @Override
    protected VideoDetailBody parser(JSONObject t) {
        super.parser(t);
        Gson gson = new Gson();
        Type type = new TypeToken<VideoDetailBody>() {
        }.getType();
        // The whole reply, not a data node, is mapped, so VideoDetailBody must match the top-level
        // layout.
        return gson.fromJson(t.toString(), type);
    }
}
