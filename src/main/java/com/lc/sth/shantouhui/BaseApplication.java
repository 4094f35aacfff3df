/*
 * Process-wide startup: onCreate stores the application and shared SDK handles in static fields,
 * sets up push, HTTP clients, preferences, database and sharing, and records the device id in the
 * "jpush" preferences. It then stops in any process whose name differs from the package name, so
 * the chat client, its connection listener, the QQ instance and the logo bitmap are set up only in
 * the main process. attachBaseContext installs MultiDex before onCreate runs, since Android calls
 * it first. The static fields stay null until onCreate has reached them.
 */
package com.lc.sth.shantouhui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.lc.sth.shantouhui.db.BaseDB;
import com.lc.sth.shantouhui.event.MoreNewsEvent;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.utils.UtilsPhone;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppInit;
import com.zcx.helper.http.Http;

import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

@AppInit(name = "sth", log = true, scale = 1.0f)
public class BaseApplication extends AppApplication{
	private static final String TAG = "BaseApplication";
	/**
	 * Set at the start of onCreate and reachable from any code after that.
	 */
	public static BaseApplication instance;
	public static BaseDB BaseDB;//数据库操作类
	// 配置SharedPreferences存储信息的类
	public static BasePreferences BasePreferences;
	public static Tencent mTencent;
	public static IWXAPI api;
	/**
	 * Preferences file "jpush"; holds the device id under "jpusValue".
	 */
	public  static  SharedPreferences sp;
	public static String registrationId;
	private Bitmap bitmap;
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = getSharedPreferences("jpush", Context.MODE_PRIVATE);
		// ====== 极光推送所需 ======》》》 start
		JPushInterface.setDebugMode(true);   // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);            // 初始化 JPush
		Http.getInstance().allTimeout(60);

		// Despite the field name, the value comes from the phone utility's device id, not from the
		// push SDK.
		registrationId = UtilsPhone.getDeviceId(this);
		Log.e("1099", "run:--------->registrationId： " + registrationId);

		// ====== 极光推送所需 ======《《《 end
		BasePreferences = new BasePreferences();
		BaseDB = new BaseDB();

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// OkGo gets a plain client with caching off, cache time -1 and up to 3 retries for a
		// failed request.
		OkGo.getInstance().init(this)
				.setOkHttpClient(builder.build())
				.setCacheMode(CacheMode.NO_CACHE)
				.setCacheTime(-1)
				.setRetryCount(3);
		//初始化mobsdk
		MobSDK.init(this);
		api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
		api.registerApp("");
		// Written only when non-empty, so an id stored by an earlier run is kept if this run
		// yields none; commit writes synchronously.
		if (!TextUtils.isEmpty(registrationId)){
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("jpusValue", registrationId);
			editor.commit();
		}


		final EMOptions options = new EMOptions();

		// 获取当前进程 id 并取得进程名
		int pid = android.os.Process.myPid();
		// Null when no running process has this pid, which also takes the early return below.
		String processAppName = getAppName(pid);

		// 如果 APP 启用了远程的 service ,此 application:oncreate 会被调用两次
		// 为了防止环信 SDK 被初始化两次,加此判断会保证 SDK 被初始化一次
		// 默认的 APP 会在以包名为默认的 process name 下运行,如果查到的 process name 不是 APP 的 process name 就立即返回
		if (processAppName == null || !processAppName.equalsIgnoreCase(getApplicationContext().getPackageName())) {

			// Reached in a secondary process or when the name is unknown; everything after this
			// point is skipped there.
			Log.e(TAG, "enter the service process!");

			return;
		}

		// The chat SDK must be initialised before its instance is configured and given a listener.
		EMClient.getInstance().init(getApplicationContext(), options);
		// This local shadows the class name, so the fully qualified name is needed to fetch the
		// instance, and EMClient below means the instance.
		final  EMClient EMClient = com.hyphenate.chat.EMClient.getInstance();

		EMClient.setDebugMode(true);
		EMConnectionListener emConnectionListener = new EMConnectionListener() {
			@Override
			public void onConnected() {
				Log.e("", "");
			}

			@Override
			public void onDisconnected(int i) {
				// 206：账号在其他设备登录
				if (i == 206){
					Log.e("","::" + i);
					 // Sticky, so a subscriber that registers later still receives the "login"
					 // event.
					 EventBus.getDefault().postSticky(new MoreNewsEvent("login"));
				}

			}
		};
		EMClient.addConnectionListener(emConnectionListener);


		/**
		 * QQ SDK 实例
		 */
		mTencent = Tencent.createInstance("", getApplicationContext());
		// Decoded once per main-process start and passed to Util.saveBitmap; the field keeps the
		// reference.
		bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
		Util.saveBitmap(bitmap);

	}


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so classes in secondary dex files are loadable by the time startup
		// code uses them.
		MultiDex.install(this);
	}

	/**
	 * 根据进程 id 获取进程名
	 *
	 * @return 进程名，未找到时为 null
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		// Linear scan; the first entry whose pid matches supplies the name.
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		// Still null here when no entry matched.
		return processName;
	}




}
