/*
 * Request for "User/updateuserinfo" carrying a user id, real name, sex, username and an avatar
 * File. Its parser returns the server's "message" string on CODE_SUCCESS and null for every other
 * code.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("User/updateuserinfo")
public class PostModify extends BaseAsyPost {
    public String user_id;
    public String truename;//真实姓名
    public String sex;//性别
    public String username;//用户名
    /**
     * The avatar is held as a File, while every other field here is a String.
     */
    public File head_url;

    public PostModify(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        int code = jsonObject.optInt("code");
        String message = null;
        if (code == Conn.CODE_SUCCESS) {
            message = jsonObject.optString("message");
        }
        return message;
    }
}
