/*
 * Shows the activity_recommend2 layout through the base back-and-title helper, titled with
 * R.string.login, and sets no events.
 */
package com.lc.sth.shantouhui.activity;

import com.lc.sth.shantouhui.R;

public class RecommendActivity extends BaseActivity {
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_recommend2, R.string.login);
    }

    @Override
    public void initEvent() {

    }


}
