/*
 * Fetches profile details from "User/userinfo" for a given user_id and turns them into a MyInfo.
 * On CODE_SUCCESS the parser copies the id, sex, username, avatar URL and real name out of "data"
 * one by one. Any other code passes null to the callback.
 */
package com.lc.sth.shantouhui.conn;

import com.lc.sth.shantouhui.model.MyInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的信息
 */
@HttpInlet("User/userinfo")
public class PostMyInfo extends BaseAsyPost<MyInfo> {
    public String user_id;

    public PostMyInfo(AsyCallBack<MyInfo> back) {
        super(back);
    }

    @Override
    protected MyInfo parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        MyInfo myInfo = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            myInfo = new MyInfo();
            JSONObject data = jsonObject.optJSONObject("data");
            String id = data.optString("id");
            // sex is read as an int, so a missing or non-numeric value becomes 0.
            int sex = data.optInt("sex");
            String username = data.optString("username");
            String head_portrait_url = data.optString("head_portrait_url");
            String truename = data.optString("truename");
            myInfo.setId(id);
            myInfo.setSex(sex);
            myInfo.setUsername(username);
            myInfo.setHead_portrait_url(head_portrait_url);
            myInfo.setTruename(truename);
        }
        // null here signals a reply code other than CODE_SUCCESS.
        return myInfo;
    }
}
