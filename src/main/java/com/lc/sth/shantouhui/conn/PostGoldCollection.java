/*
 * Loads one page of the goods a user has collected. Only a Conn.CODE_SUCCESS reply is converted
 * into a GoldCollection by Gson; every other code yields null to the callback.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.GoldCollection;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的收藏
 */

@HttpInlet("collection/goods")
public class PostGoldCollection extends BaseAAsyPost<GoldCollection> {

    public PostGoldCollection(AsyCallBack<GoldCollection> callBack) {
        super(callBack);
    }

    /**
     * The user and page identifiers are public Strings set by the caller; the constructor takes
     * only the callback.
     */
    public String user_id;
    public String page;

    @Override
    protected GoldCollection parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        GoldCollection goldCollection = null;
        // The status is read before any parsing, so a failure reply never reaches Gson. The whole
        // reply object, not just "data", is handed over.
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            goldCollection = gson.fromJson(jsonObject.toString(), GoldCollection.class);
        }
        return goldCollection;
    }
}
