/*
 * Displays a banner or column detail in a WebView, with the title taken from the "title" extra and
 * the page source chosen in initData from the "state" extra.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.zcx.helper.bound.BoundView;

/**
 * 轮播图/栏目详情：state 0 按 banner_id 加载详情页，state 1 显示 content（网址或 HTML 文本）
 */
public class BannerDetailActivity extends BaseActivity {

    @BoundView(R.id.web)
    private WebView webView;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_banner_detail, R.string.banner_detail);
        setTitleName(getIntent().getStringExtra("title"));
    }

    @Override
    public void initEvent() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // State 1 shows the "content" extra. Any other value, including a missing extra that
        // defaults to 0, loads the server detail page for "banner_id".
        if (intent.getIntExtra("state", 0) == 1) {
            String content = intent.getStringExtra("content");
            if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
                webView.loadUrl(content);
            } else {
                webView.loadDataWithBaseURL(Conn.HOST, content, "text/html", "utf-8", null);
            }
        } else {
            // Example: banner_id "12" gives Conn.SERVICE + Conn.BANNER_INFO_DETAIL + "?id=12".
            webView.loadUrl(Conn.SERVICE + Conn.BANNER_INFO_DETAIL + "?id=" + intent.getStringExtra("banner_id"));
        }
    }
}
