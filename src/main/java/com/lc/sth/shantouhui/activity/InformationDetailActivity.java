/*
 * Shows a static information-detail screen: it sets the layout and title with back navigation and
 * binds no events.
 */
package com.lc.sth.shantouhui.activity;

import com.lc.sth.shantouhui.R;

/**
 *
 * 资讯页面
 */

public class InformationDetailActivity extends BaseActivity {
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_information_detail, R.string.information_detail);
    }

    @Override
    public void initEvent() {

    }
}
