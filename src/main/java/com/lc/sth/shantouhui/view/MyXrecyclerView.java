/*
 * An XRecyclerView that discards the parent's height spec in favor of AT_MOST Integer.MAX_VALUE >>
 * 2, the largest a spec can carry, so it grows to the full height of its items.
 */
package com.lc.sth.shantouhui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 嵌在视频详情页中的XRecyclerView：按内容撑开全部高度
 */
public class MyXrecyclerView extends XRecyclerView {

    public MyXrecyclerView(Context context) {
        super(context);
    }

    public MyXrecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
