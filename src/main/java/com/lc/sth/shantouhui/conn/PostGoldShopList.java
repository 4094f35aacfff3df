/*
 * Searches and pages the gold shop catalog by category, sort conditions and keyword. Each reply is
 * mapped by Gson straight into a GoldShopListBody.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.GoldShopListBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 黄金商城
 */

@HttpInlet("Goods/index")
public class PostGoldShopList extends BaseAsyPost<GoldShopListBody> {

    public PostGoldShopList(AsyCallBack<GoldShopListBody> back) {
        super(back);
    }

    /**
     * Every filter starts as an empty string rather than null, so a caller can leave any of them
     * unset without producing null values.
     */
    public String typeid = "";//*string 分类id

    public String hits = "";//排序-条件

    public String comment = "";//排序-条件

    public String page = "";//*string 页码

    public String keyword = "";//搜索-条件

    /**
     * This override declares no checked exception. Gson's parse errors are unchecked, so they
     * still propagate out of parser. No status code is checked, so failure replies also become a
     * body.
     */
    @Override
    protected GoldShopListBody parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<GoldShopListBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }
}
