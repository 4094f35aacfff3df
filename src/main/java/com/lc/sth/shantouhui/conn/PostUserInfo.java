/*
 * Fetches the profile for user_id and maps every reply, whatever its code, into a UserInfoBody.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.UserInfoBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("User/userinfo")
public class PostUserInfo extends BaseAAsyPost<UserInfoBody> {

    public String user_id;

    public PostUserInfo(AsyCallBack<UserInfoBody> callBack) {
        super(callBack);
    }

    @Override
    protected UserInfoBody parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        Type type = new TypeToken<UserInfoBody>() {
        }.getType();
        // With no code check, an error reply is parsed into the same type as a success. Fields the
        // reply lacks keep their Gson defaults.
        return gson.fromJson(t.toString(), type);
    }
}
