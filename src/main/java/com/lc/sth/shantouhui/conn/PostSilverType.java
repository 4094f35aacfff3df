/*
 * Loads the silver-goods types. Each reply, whatever its code, is mapped into a GoodTypeBody, so
 * judging success is left to whoever reads the result.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.GoodTypeBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("silvergoods/silverType")
public class PostSilverType extends BaseAAsyPost<GoodTypeBody> {

    public PostSilverType(AsyCallBack<GoodTypeBody> callBack) {
        super(callBack);
    }

    @Override
    protected GoodTypeBody parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        // The token is built for a plain class name and yields that class's Type, which Gson maps
        // from the whole reply.
        Type type = new TypeToken<GoodTypeBody>() {
        }.getType();
        return gson.fromJson(t.toString(), type);
    }
}
