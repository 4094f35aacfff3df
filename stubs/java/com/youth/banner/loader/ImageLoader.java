// Replacement for Banner's ImageLoader (com.youth.banner), written from this app's callers: the app's subclass puts one image into a page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Unlike Banner's ImageLoader, this stub has no createImageView, which there returns a plain
 * ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
