/*
 * Loads the home screen data. The request carries no input fields, and Gson turns every reply,
 * whatever its code, into a HomeBody.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.HomeBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 首页
 */

@HttpInlet("Index/index")
public class PostHome extends BaseAAsyPost<HomeBody> {

    public PostHome(AsyCallBack<HomeBody> back) {
        super(back);
    }

    /**
     * The whole reply object is deserialized, status wrapper included, so HomeBody fields match
     * top-level keys. No success check is made before the conversion.
     */
    @Override
    protected HomeBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<HomeBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }
}
