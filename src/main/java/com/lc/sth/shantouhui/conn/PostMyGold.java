/*
 * Request for "User/myGold", keyed by user_id. Its parser uses Gson to deserialise the whole JSON
 * reply into a MyGoldBody.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.MyGoldBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("User/myGold")
public class PostMyGold extends BaseAAsyPost<MyGoldBody> {
    public String user_id;

    public PostMyGold(AsyCallBack<MyGoldBody> back) {
        super(back);
    }

    @Override
    protected MyGoldBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<MyGoldBody>() {
        }.getType();
        // No code check is made here: the full reply, including its top-level fields, is always
        // mapped, and JSON keys with no matching field are ignored.
        return gson.fromJson(jsonObject.toString(), type);
    }
}
