/*
 * Fetches the detail of one gold shop item by id, together with the requesting user's id. Gson
 * maps the entire reply into a GoldShopDetailBody whatever its status code.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.GoldShopDetailBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 黄金商城详情
 */

@HttpInlet("Goods/info")
public class PostGoldShopDetail extends BaseAAsyPost<GoldShopDetailBody> {

    public PostGoldShopDetail(AsyCallBack<GoldShopDetailBody> back) {
        super(back);
    }

    public String id;

    public String user_id;

    /**
     * Because there is no status check, a failure reply becomes a body with only the matching
     * fields filled. A reply that is not shaped like the body makes Gson throw, and parser
     * declares that exception.
     */
    @Override
    protected GoldShopDetailBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<GoldShopDetailBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }
}
