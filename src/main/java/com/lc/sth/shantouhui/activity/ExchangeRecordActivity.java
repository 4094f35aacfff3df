/*
 * Shows exchange records in two tabs, in-progress and completed, each a fragment hosted in the
 * R.id.fragment container. initEvent creates the navigation manager and registers a callback that
 * restyles the tab bar when the shown fragment changes. It then adds both fragment classes and
 * selects the first tab by calling onClick directly. Tab clicks only ask the manager to show a
 * fragment, and the callback applies the highlight. The callback is therefore registered before
 * the first show.
 */
package com.lc.sth.shantouhui.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.fragment.CompleteFragment;
import com.lc.sth.shantouhui.fragment.ProgressFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.fragment.navigation.OnNavigationChangeCallBack;

public class ExchangeRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Held per instance, since the manager is tied to this activity and its fragments.
     */
    public NavigationManager navigationManager;
    @BoundView(R.id.ll_tab)
    private LinearLayout ll_tab;
    @BoundView(isClick = true, value = R.id.tv_conduct)
    private TextView tv_conduct;
    @BoundView(isClick = true, value = R.id.tv_complete)
    private TextView tv_complete;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_exchange_record, R.string.exchange_record);
    }

    @Override
    public void initEvent() {
        navigationManager = NavigationManagerFactory.createV4(this, R.id.fragment);
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object tag, int tabIndex) {
                switch (tabIndex) {
                    case 0:
                        changeTab(ll_tab, R.id.tv_conduct);
                        break;
                    case 1:
                        changeTab(ll_tab, R.id.tv_complete);
                        break;
                }
            }
        });
        // Index 0 is ProgressFragment and index 1 is CompleteFragment, which matches the tabIndex
        // cases in the callback.
        navigationManager.addFragment(new Class[]{ProgressFragment.class, CompleteFragment.class});
        // Passing the tab view routes through its id, so ProgressFragment is shown first.
        onClick(tv_conduct);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void changeTab(ViewGroup viewGroup, int id) {
        // Every child is cast to TextView, so the tab container must hold only TextViews. The
        // matching tab gets white text and the filled background, and the others get dark grey
        // text and the plain background.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView v = (TextView) viewGroup.getChildAt(i);
            if (v.getId() == id) {
                v.setTextColor(Color.parseColor("#ffffff"));
                v.setBackground(getResources().getDrawable(R.drawable.shape_exchange_bt));
            } else {
                v.setTextColor(Color.parseColor("#333333"));
                v.setBackground(getResources().getDrawable(R.drawable.shape_exchange_bt_bg));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_conduct:
                navigationManager.show(ProgressFragment.class);
                break;
            case R.id.tv_complete:
                navigationManager.show(CompleteFragment.class);
                break;
        }
    }

}
