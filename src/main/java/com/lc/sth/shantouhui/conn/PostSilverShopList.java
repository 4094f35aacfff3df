/*
 * Requests a page of silver-goods listings filtered by typeid, sales_volume and keyword. Every
 * reply is mapped into a SilverShopListBody, with no check of the reply code.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.SilverShopListBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("Silvergoods/index")
public class PostSilverShopList extends BaseAsyPost<SilverShopListBody> {

    /**
     * Each filter starts as an empty string rather than null.
     */
    public String typeid = "", sales_volume = "", page = "", keyword = "";


    public PostSilverShopList(AsyCallBack<SilverShopListBody> callBack) {
        super(callBack);
    }

    @Override
    protected SilverShopListBody parser(JSONObject t) {
        // The base parser runs first; its return value is dropped.
        super.parser(t);
        Gson gson = new Gson();
        Type type = new TypeToken<SilverShopListBody>() {
        }.getType();
        return gson.fromJson(t.toString(), type);
    }
}
