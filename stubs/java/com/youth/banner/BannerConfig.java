// Replacement for Banner's BannerConfig (com.youth.banner), written from this app's callers: the indicator constants it names.
package com.youth.banner;

public class BannerConfig {

    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
