/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the launching intent to the IWXAPI,
 * which then calls onResp. On a successful response with the static TYPE at 1, it submits task "4"
 * for PRODUCT_ID through postTask and resets both statics. Any other successful response shows a
 * share-success toast. The activity finishes after every response.
 */
package com.lc.sth.shantouhui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostTask;
import com.lc.sth.shantouhui.model.TaskInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	/**
	 * Static, so a value set before sharing is still there when this activity is created; 1
	 * selects the task report in onResp.
	 */
	public static int TYPE;
	public static String PRODUCT_ID = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.pay_result);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent consistent with the intent just handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "slyonShareFinish, errCode = " + resp.errStr + resp.errCode);

		// Failed or cancelled responses skip both branches and only finish.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			  if (TYPE == 1){
				  postTask.user_id = BaseApplication.BasePreferences.getUid();
				  postTask.id = "" + PRODUCT_ID;
				  postTask.task_id = "4";
				  postTask.execute();
				  // Clearing these keeps a later plain share from reporting the same product
				  // again.
				  TYPE = 0;
				  PRODUCT_ID = "";
			  }else {
				  UtilToast.show("分享成功");
			  }
		}
		finish();
	}

	/**
	 * 任务
	 */
	PostTask postTask = new PostTask(new AsyCallBack<TaskInfo>() {
		@Override
		public void onFail(String toast, int type) throws Exception {
			super.onFail(toast, type);
		}

		@Override
		public void onSuccess(String toast, int type, TaskInfo taskInfo) throws Exception {
			super.onSuccess(toast, type, taskInfo);
			// Status 2 toasts the coin reward; status 1 and any other value show nothing.
			if (taskInfo.getData().getTask_status() == 1) {
				// status 1 shows no reward toast
			} else if (taskInfo.getData().getTask_status() == 2) {
				UtilToast.show("分享产品奖励"+taskInfo.getData().getCoin()+"银币");
			}
		}
	});

}
