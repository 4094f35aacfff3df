// Replacement for the zcx helper's AppV4Activity (support-v4 FragmentActivity base), written from this app's callers.
package com.zcx.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundViewHelper;

public class AppV4Activity extends FragmentActivity {

    private Bundle savedInstanceState;

    private AppCallBack appCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }

    public void setContentViewAsy(int layoutResID) {
        setContentView(layoutResID);
        onAsyLayoutInit(savedInstanceState);
    }

    public void onAsyLayoutInit(Bundle savedInstanceState) {
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        this.appCallBack = appCallBack;
        AppApplication.putAppCallBack(getClass(), appCallBack);
    }

    public <A extends AppCallBack> A getAppCallBack(Class<?> cls) {
        return AppApplication.findAppCallBack(cls);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.removeAppCallBack(getClass(), appCallBack);
    }
}
