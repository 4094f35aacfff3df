/*
 * Filtered, paged request for "Product/index". On CODE_SUCCESS its parser converts the whole reply
 * into a ProductInfo with Gson; otherwise the callback receives null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.ProductInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 产品列表
 */
@HttpInlet("Product/index")
public class PostProductList extends BaseAsyPost<ProductInfo> {
    /**
     * These filter and paging fields have no defaults, so any that are not set stay null.
     */
    public String intelligent_order;
    public String type;
    public String risk;
    public String state;
    public String page;
    public String keyword;

    public PostProductList(AsyCallBack<ProductInfo> back) {
        super(back);
    }

    @Override
    protected ProductInfo parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        ProductInfo productInfo = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // The whole reply, not just its data, is the source of the ProductInfo.
            productInfo = gson.fromJson(jsonObject.toString(), ProductInfo.class);
        }
        return productInfo;
    }
}
