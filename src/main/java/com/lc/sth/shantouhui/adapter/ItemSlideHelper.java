/*
 * Defines the Callback a swipe helper needs from its list: the reveal width for each holder,
 * holder lookup, and hit-testing at a point.
 */
package com.lc.sth.shantouhui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目侧滑的回调
 */
public class ItemSlideHelper {

    public interface Callback {

        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);
    }
}
