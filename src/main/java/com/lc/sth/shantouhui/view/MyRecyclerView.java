/*
 * A RecyclerView whose height spec is replaced by AT_MOST Integer.MAX_VALUE >> 2, the largest size
 * a measure spec carries, so it takes the full height of its items whatever the parent allows.
 */
package com.lc.sth.shantouhui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在滚动页面中的RecyclerView：按内容撑开全部高度
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
