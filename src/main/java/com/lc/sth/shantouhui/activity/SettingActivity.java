/*
 * Runs the settings screen. It shows the cache size and app version and handles taps on clear
 * cache, change password, about us, version check and logout. onClick dispatches on the tapped
 * view's id. Logout first asks for confirmation. On confirm it fires the logout request and,
 * without waiting for the reply, clears the stored session, tells MyFragment through its app
 * callback, signs out of the chat client and closes the screen. The version check posts the
 * installed version name, and its callback either reports that the app is up to date or opens a
 * download dialog.
 */
package com.lc.sth.shantouhui.activity;

import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.hyphenate.chat.EMClient;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostLoginOut;
import com.lc.sth.shantouhui.conn.PostUpVersion;
import com.lc.sth.shantouhui.dialog.ExitDialog;
import com.lc.sth.shantouhui.fragment.MyFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilData;
import com.zcx.helper.util.UtilToast;

import java.io.IOException;

public class SettingActivity extends BaseActivity implements View.OnClickListener  {
    /**
     * onClick's switch has cases for rl_clear, rl_modify_password, rl_about_us, rl_testingVersion
     * and bt_logout; if a click on tv_version or tv_size reaches onClick, it matches no case and
     * does nothing.
     */
    @BoundView(value = R.id.rl_modify_password,isClick = true)
    private RelativeLayout rl_modify;
    @BoundView(value = R.id.rl_about_us,isClick = true)
    private RelativeLayout rl_about_us;
    @BoundView(value = R.id.rl_clear,isClick = true)
    private RelativeLayout rl_clear;
    @BoundView(value = R.id.rl_testingVersion,isClick = true)
    private RelativeLayout rl_testingVersion;
    @BoundView(value = R.id.tv_version,isClick = true)
    private TextView tv_version ;
    @BoundView(value = R.id.bt_logout,isClick = true)
    private Button bt_logout;
    @BoundView(value = R.id.tv_size,isClick = true)
    private TextView tv_size ;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_setting,R.string.setting);
        // If reading the cache size throws, the exception is only printed and the label keeps its
        // layout text.
        try {
            tv_size.setText(UtilData.getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_version.setText(UtilApp.versionName());
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_clear:
                UtilData.clearAllCache();
                UtilToast.show("清除缓存成功");
                // The label is set to a fixed zero text instead of measuring the cache again after
                // clearing.
                tv_size.setText("0K");
                break;


            case R.id.rl_modify_password:
                startVerifyActivity(ModifyPasswordActivity.class);
                break;

            case R.id.rl_about_us:
                startVerifyActivity(AboutUsActivity.class);
                break;

            // Sends status "2" with the installed version name; the reply is handled in
            // postUpVersion's callback.
            case R.id.rl_testingVersion:
                postUpVersion.status="2";
                postUpVersion.version= UtilApp.versionName();
                postUpVersion.execute();
                break;

            case R.id.bt_logout:
                // The success callback repeats the session clearing that onTrue already does.
                // Failure only shows a toast, and by then onTrue has cleared the local session, so
                // the user stays signed out locally either way.
                PostLoginOut postLoginOut =new PostLoginOut(new AsyCallBack() {

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        UtilToast.show("退出失败");

                    }

                    @Override
                    public void onSuccess(String toast, int type, Object result) throws Exception {
                        super.onSuccess(toast, type, result);
                        MyFragment.MyFragmentCallBack callBack = getAppCallBack(MyFragment.class);
                        callBack.onCancellation();
                        BaseApplication.BasePreferences.saveUid("");
                        BaseApplication.BasePreferences.saveCustomerPhone("");
                        BaseApplication.BasePreferences.savePlanner("");
                        EMClient.getInstance().logout(true);
                        finish();
                    }
                });

                ExitDialog exitdialog = new ExitDialog(this) {
                    @Override
                    protected void onTrue() {
                        try {
                            dismiss();
                            // The uid must be read here, before saveUid("") below clears it, or
                            // the request would carry an empty user id.
                            postLoginOut.user_id = BaseApplication.BasePreferences.getUid();
                            // The request runs asynchronously; the following lines clear local
                            // state at once rather than waiting for the server.
                            postLoginOut.execute(false);
                            MyFragment.MyFragmentCallBack callBack=getAppCallBack(MyFragment.class);
                            callBack.onCancellation();
                            BaseApplication.BasePreferences.saveUid("");
                            BaseApplication.BasePreferences.saveCustomerPhone("");
                            BaseApplication.BasePreferences.savePlanner("");
                            EMClient.getInstance().logout(true);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                    }
                };

                exitdialog.show();

                break;
        }
    }

    public PostUpVersion postUpVersion = new PostUpVersion(new AsyCallBack(){

        @Override
        public void onSuccess(String toast, int type, Object result) throws Exception {
            // The result is unboxed as an int, so any result that is not an Integer throws here.
            // Only 2 counts as up to date, and every other value starts the download path.
            if(((int)result) == 2){
                UtilToast.show("当前是最新版本");
            }else{
                // The chmod process is started and not waited on; an IOException from starting it
                // is only printed, and the download setup still continues.
                String[] command={"chmod", "777", Environment.getExternalStorageDirectory().getAbsolutePath()+"/apk/"};

                ProcessBuilder processBuilder=new ProcessBuilder(command);

                try {

                    processBuilder.start();

                } catch (IOException e) {
                    e.printStackTrace();

                }


                // Configures a download-only check that saves the package to the same
                // external-storage apk directory used by the chmod above.
                VersionParams.Builder builder = new VersionParams.Builder()
                        .setOnlyDownload(true)
                        .setDownloadAPKPath(Environment.getExternalStorageDirectory().getAbsolutePath()+"/apk/")
                        .setDownloadUrl("")
                        .setTitle("检测到新版本")
                        .setUpdateMsg("更新新版本");

                // This activity is passed as the context that starts the version check with the
                // built parameters.
                AllenChecker.startVersionCheck(SettingActivity.this, builder.build());

            }
        }
    });


}
