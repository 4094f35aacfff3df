/*
 * Requests an SMS verification code for a mobile number and a type. It turns the reply into a
 * MessageCode that holds the status, the message and the code value sent back. Success and
 * Conn.CODE_ERR each build an object, and other codes return null.
 */
package com.lc.sth.shantouhui.conn;

import com.lc.sth.shantouhui.model.MessageCode;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 验证码
@HttpInlet("message/get_code")
public class PostGetCode extends BaseAAsyPost<MessageCode> {
	public PostGetCode(AsyCallBack<MessageCode> back) {
		super(back);
	}

	/**
	 * Assigned directly by the caller, because the constructor takes only the callback.
	 */
	public String mobile;
	public String type;

	@Override
	protected MessageCode parser(JSONObject jsonObject) throws Exception {
		super.parser(jsonObject);
		MessageCode messageCodeTemp = null;
		if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
			messageCodeTemp = new MessageCode();
			messageCodeTemp.setCode(Conn.CODE_SUCCESS);
			messageCodeTemp.setMessage(jsonObject.optString("message"));
			// The top-level "code" is the status, while "code" inside "data" is the SMS code. For
			// example, {"code":…, "data":{"code":"4821"}} gives smsCode "4821".
			JSONObject jo = jsonObject.optJSONObject("data");
			messageCodeTemp.setSmsCode(jo.optString("code"));
		} else if (jsonObject.optInt("code") == Conn.CODE_ERR) {
			messageCodeTemp = new MessageCode();
			messageCodeTemp.setCode(Conn.CODE_ERR);
			messageCodeTemp.setMessage(jsonObject.optString("message"));
			// An empty string on failure means that readers of smsCode get "" rather than null.
			messageCodeTemp.setSmsCode("");

		}
		return messageCodeTemp;
	}
}
