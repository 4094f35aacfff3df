/*
 * Loads the list of investment product types. The request takes no input fields, and only a
 * Conn.CODE_SUCCESS reply is mapped by Gson into an Investment; other codes give null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.Investment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 移动端投资类型


/**
 * 投资类型
 */
@HttpInlet("Product/productType")
public class PostInvestment extends BaseAAsyPost<Investment> {



    public PostInvestment(AsyCallBack<Investment> back) {
        super(back);
    }





    /**
     * The code check runs before Gson, so a failure reply never reaches deserialization. The full
     * reply object, not just "data", is what Gson reads.
     */
    @Override
    protected Investment parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Investment investment = null;
        if (jsonObject.optInt("code")==Conn.CODE_SUCCESS){
            Gson gson = new Gson();
            investment = gson.fromJson(jsonObject.toString(), Investment.class);
        }
        return investment;
    }
}
