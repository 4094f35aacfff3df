/*
 * Loads one page of a user's collected videos. A success reply is mapped into a CollectionVideo;
 * other codes give null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.CollectionVideo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("collection/videos")
public class PostVideoCollection extends BaseAAsyPost<CollectionVideo> {

    public String user_id,page;

    public PostVideoCollection(AsyCallBack<CollectionVideo> callBack) {
        super(callBack);
    }

    @Override
    protected CollectionVideo parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            // Gson maps the whole reply. Keys CollectionVideo lacks are skipped, and fields the
            // reply lacks keep their defaults.
            return gson.fromJson(t.toString(), CollectionVideo.class);
        }
        return null;
    }
}
