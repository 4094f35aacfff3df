/*
 * Paged request for "Coin/index" by user_id and page. On CODE_SUCCESS, Gson maps the full reply
 * into a MySilver; otherwise parser returns null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.MySilver;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Coin/index")
public class PostMySilver extends BaseAAsyPost<MySilver> {
    public String user_id;
    public String page;

    public PostMySilver(AsyCallBack<MySilver> back) {
        super(back);
    }

    @Override
    protected MySilver parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        MySilver mySilver = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // The whole response object is mapped, not just "data", so MySilver's fields must
            // follow the top-level JSON layout.
            mySilver = gson.fromJson(jsonObject.toString(), MySilver.class);
        }
        return mySilver;
    }
}
