/*
 * Signs a user in by phone and password, then chains three services. The app server login saves
 * the returned id, and a Handler message registers that id as the JPush alias along with the
 * gathered tags. The chat client then logs in with the same id; if the chat account is missing
 * (code 204), it is registered through PostHxRegister and the chat login is retried. Only a
 * successful chat login opens NavigationActivity and closes this screen. The static LoginCallBack
 * with CheckLoginStartActivity lets other screens run an action at once when a uid is stored, or
 * open this screen first.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostHxRegister;
import com.lc.sth.shantouhui.conn.PostLogin;
import com.lc.sth.shantouhui.model.User;
import com.lc.sth.shantouhui.view.MyPassword;
import com.lc.sth.shantouhui.view.ViewTitle;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMD5;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppUsername;

import java.util.HashSet;
import java.util.Set;

public class LoginActivity extends BaseActivity {
	@BoundView(R.id.et_name)
	private AppUsername etName;
	@BoundView(R.id.et_pwd)
	private MyPassword etPassword;

	@Override
	public void initViews() {
		initContenViewAndBack(R.layout.activity_login, R.string.login);
		initView();
	}

	@Override
	public void initEvent() {
	}

	private void initView() {
		viewTitle.setRightTv(R.string.reg);
		TextView view = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startVerifyActivity(RegisterActivity.class);
			}
		});
		TextView tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
		tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startVerifyActivity(ForgetPwdActivity.class);
			}
		});
		// 这里禁止输入空格
		setEditTextInhibitInputSpace(etName);
	}

	@Override
	public void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			loginAction();
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Both fields are emptied on every resume, so coming back from registration or password
		// reset shows a blank form.
		if (etName != null && !TextUtils.isEmpty(etName.getText().toString())) {
			etName.setText("");
		}
		if (etPassword != null && !TextUtils.isEmpty(etPassword.getText().toString())) {
			etPassword.setText("");
		}
	}

	public void loginAction() {
		// Any exception thrown while reading the fields or building the request is only printed,
		// and then no request is sent.
		try {
			String login = etName.getTextString();
			String pwd = etPassword.getTextString(null);
			PostLogin postLogin = new PostLogin(new AsyCallBack<User>() {
				@Override
				public void onFail(String toast, int type) throws Exception {
					super.onFail(toast, type);
					UtilToast.show(toast);
				}

				@Override
				public void onSuccess(final String toast, int type, User t) throws Exception {
					super.onSuccess(toast, type, t);

					BaseApplication.BasePreferences.saveUid(t.getId());
					// The alias is set by posting a message, so the JPush call runs in
					// handleMessage on the main thread, where this Handler was created.
					mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,t.getId()));
					// The chat password is not the typed one: it is derived with MD5EncodeCount
					// from a constant, the same way as in the retry after chat registration.
					hxLogin(t.getId(), UtilMD5.MD5EncodeCount("123456","utf-8",2));
				}
			});
			postLogin.mobile = login;
			postLogin.password = pwd;
			postLogin.execute(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface LoginCallBack {
		void login();
	}

	public static LoginCallBack LoginCallBack;

	/**
	 * With a saved uid it runs back.login() at once and returns true. With an empty uid it stores
	 * back in the static field, opens the login screen and returns false. equals is called on
	 * getUid(), so that value must not be null.
	 */
	public static boolean CheckLoginStartActivity(Context context, LoginCallBack back) {
		if (BaseApplication.BasePreferences.getUid().equals("")) {
			LoginCallBack = back;
			context.startActivity(new Intent(context, LoginActivity.class));
			return false;
		} else{
			back.login();
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static callback so it does not outlive this screen.
		LoginCallBack = null;
	}

	/**
	 * 禁止输入空格
	 *
	 * @param editText
	 */
	public static void setEditTextInhibitInputSpace(EditText editText) {

		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Only an inserted chunk that is exactly one space is dropped by returning an
				// empty result. Returning null keeps any other input as typed, so pasted text that
				// contains spaces still passes.
				if (source.equals(" ")) {
					return "";
				} else
					return null;
			}
		};
		// setFilters replaces any filters the field already had with this single one.
		editText.setFilters(new InputFilter[] { filter });
	}

	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Gathers every uid posted to the handler while this activity lives; the whole set is sent as
	 * tags together with the alias.
	 */
	public  Set<String> label = new HashSet<>();


	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					Log.d("sly", "Set alias in handler.");
					label.add((String) msg.obj);
					JPushInterface.setAliasAndTags(LoginActivity.this, (String) msg.obj, label, mAliasCallback);
					break;
				default:
					Log.i("sly", "Unhandled msg - " + msg.what);
			}
		}
	};
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i("sly", logs);
					break;
				// A timeout is only logged; no retry is scheduled.
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i("sly", logs);
					break;
				default:
					logs = "Failed with errorCode = " + code;
					Log.e("sly", logs);
			}
			UtilToast.show(getApplicationContext());
		}
	};
	/**
	 *  环信 登录
	 */
	private void hxLogin(final String userName, String password){
		// On success, groups and conversations are loaded before this screen moves on to
		// NavigationActivity.
		EMClient.getInstance().login(userName,  password, new EMCallBack() {//回调
			@Override
			public void onSuccess() {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				Log.d("main", "登录聊天服务器成功！");
				startVerifyActivity(NavigationActivity.class);
				finish();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				Log.d("main", "登录聊天服务器失败！" + code);

				switch (code){
					// Only this code triggers registration; any other error code is just logged,
					// and the user stays on this screen.
					case 204://环信账户不存在
						Log.v("sly","登录环信失败");

						PostHxRegister postHxRegister  = new PostHxRegister(new AsyCallBack() {
							@Override
							public void onFail(String toast, int type) throws Exception {
								super.onFail(toast, type);
							}

							@Override
							public void onSuccess(String toast, int type, Object o) throws Exception {
								super.onSuccess(toast, type, o);
								// The retry uses the uid saved by the app login, which is the same
								// value passed as userName to the failed attempt.
								hxLogin(BaseApplication.BasePreferences.getUid() , UtilMD5.MD5EncodeCount("123456","utf-8",2));
							}
						});
						postHxRegister.execute();
						break;
				}
			}
		});
	}
}
