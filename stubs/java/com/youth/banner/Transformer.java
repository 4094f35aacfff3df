// Replacement for Banner's Transformer (com.youth.banner), written from this app's callers: only the default slide exists.
package com.youth.banner;

public class Transformer {

    /**
     * Default names this class itself, unlike Banner, where it is a ViewPager page transformer
     * class.
     */
    public static final Class<Transformer> Default = Transformer.class;
}
