/*
 * Request for "Product/info" with a product id and user_id. When the reply code is CODE_SUCCESS,
 * Gson deserialises the whole reply into a ProductDetailInfo; any other code returns null to the
 * callback.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.ProductDetailInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 产品详情
 */
@HttpInlet("Product/info")
public class PostProductDetail extends BaseAAsyPost<ProductDetailInfo> {
    public String id;
    public String user_id;

    public PostProductDetail(AsyCallBack<ProductDetailInfo> back) {
        super(back);
    }

    @Override
    protected ProductDetailInfo parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        ProductDetailInfo productDetailInfo = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // Keys that have no field in ProductDetailInfo are skipped, and fields missing from
            // the JSON keep their Java defaults.
            productDetailInfo = gson.fromJson(jsonObject.toString(), ProductDetailInfo.class);
        }
        return productDetailInfo;
    }
}
