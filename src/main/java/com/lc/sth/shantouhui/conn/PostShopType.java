/*
 * Request for "Goods/goodsType" with no inputs of its own. Its parser always maps the whole reply
 * into a GoodTypeBody with Gson.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.GoodTypeBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 获取商品类型
 */
@HttpInlet("Goods/goodsType")
public class PostShopType extends BaseAAsyPost<GoodTypeBody> {

    public PostShopType(AsyCallBack<GoodTypeBody> back) {
        super(back);
    }

    @Override
    protected GoodTypeBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<GoodTypeBody>() {
        }.getType();
        // The code is not checked, so a failed reply still produces a GoodTypeBody with possibly
        // empty fields.
        return gson.fromJson(jsonObject.toString(), type);
    }
}
