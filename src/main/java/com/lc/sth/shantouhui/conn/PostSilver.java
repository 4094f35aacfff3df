/*
 * Paged request for "Collection/silverGoods" by user_id. When the reply code is CODE_SUCCESS, Gson
 * turns the whole reply into a SilverCollection; any other code passes null to the callback.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.SilverCollection;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取收藏的银币商品列表
 */
@HttpInlet("Collection/silverGoods")
public class PostSilver extends BaseAAsyPost<SilverCollection> {
    public String user_id;
    public String page;

    public PostSilver(AsyCallBack<SilverCollection> back) {
        super(back);
    }

    @Override
    protected SilverCollection parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        SilverCollection silverCollection = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // A new Gson is built on each parse; the whole reply object is the input, not only its
            // data list.
            silverCollection = gson.fromJson(jsonObject.toString(), SilverCollection.class);
        }
        return silverCollection;
    }
}
