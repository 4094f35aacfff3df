/*
 * Logs a user in with mobile number and password. On Conn.CODE_SUCCESS it builds a User by hand
 * from the "data" object; any other code returns null. The server message is stored in TOAST for
 * every reply.
 */
package com.lc.sth.shantouhui.conn;

import com.lc.sth.shantouhui.model.User;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 登入
@HttpInlet("Login/login")
public class PostLogin extends BaseAsyPost<User> {
	public PostLogin(AsyCallBack<User> back) {
		super(back);
	}

	public String mobile;
	public String password;

	/**
	 * It fills five User fields from "data" one at a time, not through Gson. Keys missing from
	 * "data" become empty strings through optString.
	 */
	@Override
	protected User parser(JSONObject jsonObject) {

		super.parser(jsonObject);
		User user = null;
		// TOAST is assigned before the status check, so the message is kept on success and failure
		// alike.
		TOAST = jsonObject.optString("message");


		if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
			user = new User();
			JSONObject jo = jsonObject.optJSONObject("data");
			// All values are read as strings, so a numeric id such as 17 is stored as "17".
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

		return user;

	}
}
