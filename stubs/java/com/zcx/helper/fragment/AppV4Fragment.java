// Replacement for the zcx helper's AppV4Fragment (support-v4 Fragment base), written from this app's callers.
package com.zcx.helper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundViewHelper;

public abstract class AppV4Fragment extends Fragment {

    private AppCallBack appCallBack;

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        BoundViewHelper.boundView(this, view);
        return view;
    }

    public Context getContext() {
        return getActivity();
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        intent.setClass(getActivity(), cls);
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
    public void onDestroy() {
        super.onDestroy();
        AppApplication.removeAppCallBack(getClass(), appCallBack);
    }
}
