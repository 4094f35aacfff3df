/*
 * Subclasses WebViewClient without overriding anything, so it keeps the default behavior.
 */
package com.lc.sth.shantouhui.view;

import android.webkit.WebViewClient;

public class NoAdWebViewClient extends WebViewClient {
}
