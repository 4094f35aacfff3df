/*
 * Sends mobile, password and session number to force a login, and on Conn.CODE_SUCCESS builds a
 * User from the "data" object. The field extraction matches the one in PostLogin. Unlike
 * PostLogin, this parser does not store the message in TOAST, so a failure here returns null and
 * records no message.
 */
package com.lc.sth.shantouhui.conn;

import com.lc.sth.shantouhui.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 强制登录
 */

@HttpInlet("Login/pushLoginOut")
public class PostLoginStrong extends BaseAAsyPost<User> {

    public PostLoginStrong(AsyCallBack<User> back) {
        super(back);
    }

    public String mobile;
    public String password;
    public String session_num;

    /**
     * The five values id, planner_id, username, head_portrait_url and status are copied from
     * "data" by hand. Any missing key becomes an empty string.
     */
    @Override
    protected User parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        User user = null;
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            user = new User();
            JSONObject jo = jsonObject.optJSONObject("data");
            String id = jo.optString("id");
            String planner_id = jo.optString("planner_id");
            String username = jo.optString("username");
            String head_portrait_url = jo.optString("head_portrait_url");
            String status = jo.optString("status");
            user.setId(id);
            user.setPlanner_id(planner_id);
            user.setUsername(username);
            user.setHead_portrait_url(head_portrait_url);
            user.setStatus(status);
        }
        // Null signals any code other than Conn.CODE_SUCCESS; no separate object is built for
        // error codes.
        return user;
    }

}
