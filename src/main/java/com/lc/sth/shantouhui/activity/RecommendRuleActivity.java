/*
 * Shows the recommend-plan rules page: initViews sets the layout and a back-enabled title, and
 * initEvent then loads the fixed Invitation/web URL into the bound WebView.
 */
package com.lc.sth.shantouhui.activity;

import android.webkit.WebView;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.bound.BoundView;

/**
 * 推荐计划链接界面
 */
public class RecommendRuleActivity extends BaseActivity {
    @BoundView(R.id.web)
    private WebView webView;
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_recommend,R.string.recommend);
    }

    @Override
    public void initEvent() {
        webView.loadUrl("http://api-host.example/index.php/api/Invitation/web");
    }


}
