/*
 * Checks a login attempt, using a session number alongside the credentials. It returns a
 * LoginCheck carrying the code and message for Conn.CODE_SUCCESS and for code 300, and returns
 * null for any other code.
 */
package com.lc.sth.shantouhui.conn;

import com.lc.sth.shantouhui.model.LoginCheck;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Login/loginCheck")
public class PostLoginCheck extends BaseAAsyPost<LoginCheck> {


	public PostLoginCheck(AsyCallBack<LoginCheck> back) {
		super(back);
	}

	public String mobile;
	public String password;
	/**
	 * The session number is sent along with the credentials by the caller; the constructor takes
	 * only the callback.
	 */
	public String session_num;


	@Override
	protected LoginCheck parser(JSONObject jsonObject) throws Exception {
		super.parser(jsonObject);
		LoginCheck loginCheck = null;
		if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
			loginCheck = new LoginCheck();
			loginCheck.setCode(Conn.CODE_SUCCESS);
			loginCheck.setMessage(jsonObject.optString("message"));
		} else if (jsonObject.optInt("code") == 300) {
			loginCheck = new LoginCheck();
			loginCheck.setCode(300);
			loginCheck.setMessage(jsonObject.optString("message"));
		}

		// Null here means the code was neither Conn.CODE_SUCCESS nor 300.
		return loginCheck;
	}
}
