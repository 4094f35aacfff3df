// Replacement for Banner's OnBannerListener (com.youth.banner), written from this app's callers: a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
