/*
 * Fetches one hot news item by id, together with the requesting user's id. Gson maps the whole
 * reply into a HotDetaileBody without looking at the status code.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.HotDetaileBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 热点详情
 */

@HttpInlet("Hotnews/info")
public class PostHotDetaile extends BaseAAsyPost<HotDetaileBody> {

    public PostHotDetaile(AsyCallBack<HotDetaileBody> back) {
        super(back);
    }

    public String id;
    public String user_id;

    /**
     * A failure reply still becomes a body, with only the keys that match filled in. Malformed
     * JSON makes Gson throw, which parser lets propagate.
     */
    @Override
    protected HotDetaileBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<HotDetaileBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }
}
