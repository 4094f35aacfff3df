/*
 * Registers a user with the Huanxin messaging service by user id. The reply is reduced to its
 * message text, which is returned only when the code equals Conn.CODE_SUCCESS.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册环信
 */

@HttpInlet("Login/huanXinRegist")
public class PostHxRegister extends BaseAAsyPost {

    public PostHxRegister(AsyCallBack callBack) {
        super(callBack);
    }

    public String user_id;

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        String object = null;
        // Any other code, including a missing one that reads as 0, returns null.
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            object = jsonObject.optString("message");
        }
        return object;

    }
}
