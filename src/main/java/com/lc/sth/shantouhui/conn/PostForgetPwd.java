/*
 * Resets a forgotten password. The constructor takes the mobile number, SMS code and new password,
 * and parser turns the reply into a ForgetInfo that carries the status and the server message.
 * Only Conn.CODE_SUCCESS and Conn.CODE_ERR build an object; any other code returns null.
 */
package com.lc.sth.shantouhui.conn;

import com.lc.sth.shantouhui.model.ForgetInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 忘记密码

@HttpInlet("/Login/forgetPassword")
public class PostForgetPwd extends BaseAsyPost<ForgetInfo> {

    /**
     * All three inputs arrive through the constructor, so they are set before the request object
     * is used, even though the fields are declared below it.
     */
    public PostForgetPwd(String mobile, String sms_code, String new_password, AsyCallBack<ForgetInfo> back) {
        super(back);
        this.mobile = mobile;
        this.sms_code = sms_code;
        this.new_password = new_password;
    }

    public String mobile;
    public String sms_code;
    public String new_password;

    @Override
    protected ForgetInfo parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        ForgetInfo forgetInfo = null;
        // Both branches build the same shape, so a receiver can tell success from failure only
        // through getCode(). The message is kept in either case.
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            forgetInfo = new ForgetInfo();
            forgetInfo.setCode(Conn.CODE_SUCCESS);
            forgetInfo.setMessage(jsonObject.optString("message"));

        } else if (jsonObject.optInt("code") == Conn.CODE_ERR) {
            forgetInfo = new ForgetInfo();
            forgetInfo.setCode(Conn.CODE_ERR);
            forgetInfo.setMessage(jsonObject.optString("message"));


        }
        // Null here means the code matched neither constant, as when a missing "code" reads as 0.
        return forgetInfo;
    }

}
