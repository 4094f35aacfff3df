/*
 * Calls the Goods/takeGroup route for the item in id. Every reply is mapped into a TakeGroupBody
 * without checking the reply code.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.TakeGroupBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("Goods/takeGroup")
public class PostTakeGroup extends BaseAAsyPost<TakeGroupBody> {

    public String id;

    public PostTakeGroup(AsyCallBack<TakeGroupBody> callBack) {
        super(callBack);
    }

    @Override
    protected TakeGroupBody parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        // The full reply object, not a nested node, is handed to Gson, so TakeGroupBody must
        // mirror the top-level keys.
        Type type = new TypeToken<TakeGroupBody>(){}.getType();
        return gson.fromJson(t.toString(), type);
    }
}
