/*
 * Registration request to "Login/regist" with a mobile number, password, planner number and SMS
 * code. parser builds a RegisterUser that always carries the outcome code and message. On success
 * it also carries the new account's id, status, username and avatar URL. CODE_ERR yields a
 * RegisterUser with only the code and message, and any other code returns null.
 */
package com.lc.sth.shantouhui.conn;

import com.lc.sth.shantouhui.model.RegisterUser;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Login/regist")
public class PostRegister extends BaseAsyPost<RegisterUser> {
    public String mobile;
    public String password;
    public String planner_num;
    public String sms_code;

    public PostRegister(AsyCallBack<RegisterUser> back) {
        super(back);
    }

    @Override
    protected RegisterUser parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        RegisterUser registerUser = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            registerUser = new RegisterUser();
            JSONObject data = jsonObject.optJSONObject("data");
            // Fields are read by hand with optString, so a key the server leaves out becomes an
            // empty string.
            String id = data.optString("id");
            String status = data.optString("status");
            String username = data.optString("username");
            String head_portrait_url = data.optString("head_portrait_url");
            registerUser.setId(id);
            registerUser.setStatus(status);
            registerUser.setUsername(username);
            registerUser.setHead_portrait_url(head_portrait_url);
            // The code and message are set on the object itself, so callers can branch on it
            // without a separate status value.
            registerUser.setCode(Conn.CODE_SUCCESS);
            registerUser.setMessage(jsonObject.optString("message"));
        } else if (code == Conn.CODE_ERR) {
            registerUser = new RegisterUser();
            registerUser.setCode(Conn.CODE_ERR);
            registerUser.setMessage(jsonObject.optString("message"));
        }
        return registerUser;
    }
}
