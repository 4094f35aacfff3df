/*
 * Shows the about-us page in a WebView: initViews sets the layout and a back-enabled title, then
 * initEvent loads Conn.SERVICE plus Conn.ABOUT_US.
 */
package com.lc.sth.shantouhui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.zcx.helper.bound.BoundView;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @BoundView(R.id.web)
    private WebView webView;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_about_us, R.string.about_us);
    }

    @Override
    public void initEvent() {
        // A plain WebViewClient keeps link clicks inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Conn.SERVICE + Conn.ABOUT_US);
    }
}
