/*
 * Shows one common-problem answer in a WebView, loading Conn.SERVICE + Conn.COMMON_PROBLEM_DETAIL
 * with the "problem_id" extra appended, for example "?id=5".
 */
package com.lc.sth.shantouhui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.zcx.helper.bound.BoundView;

/**
 * 常见问题详情
 */
public class CommonProDetailActivity extends BaseActivity {

    @BoundView(R.id.web)
    private WebView webView;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_common_pro_detail, R.string.common_pro_detail);
    }

    @Override
    public void initEvent() {
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Conn.SERVICE + Conn.COMMON_PROBLEM_DETAIL + "?id=" + getIntent().getStringExtra("problem_id"));
    }
}
