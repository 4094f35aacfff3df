/*
 * Logs a user out by user id. The reply becomes its message string when the code is
 * Conn.CODE_SUCCESS, and null otherwise.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 退出登录
 */

@HttpInlet("Login/loginOut")
public class PostLoginOut extends BaseAAsyPost {

    public PostLoginOut(AsyCallBack back) {
        super(back);
    }

    public String user_id;

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        String object = null;
        // A success reply without "message" returns an empty string, because optString never
        // yields null.
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            object = jsonObject.optString("message");
        }

        return object;

    }

}
