/*
 * Request for "Product/productWebInfo" by product id. On CODE_SUCCESS its parser maps the full
 * reply into a ProductInformation with Gson; otherwise it returns null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.ProductInformation;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Product/productWebInfo")
public class PostProductInfo extends BaseAAsyPost<ProductInformation> {
    public String id;

    public PostProductInfo(AsyCallBack<ProductInformation> back) {
        super(back);
    }

    @Override
    protected ProductInformation parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        ProductInformation productInformation = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // The class literal is enough here because ProductInformation is not generic.
            productInformation = gson.fromJson(jsonObject.toString(), ProductInformation.class);
        }
        return productInformation;
    }
}
