/*
 * A GridView that measures at the full height of its content, so a scrolling parent shows every
 * row. It also ignores setOnClickListener.
 */
package com.lc.sth.shantouhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：在可滚动的首页中按内容撑开全部高度
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a measure spec can hold,
        // so AT_MOST with it imposes no real limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // AdapterView不允许设置点击监听，条目点击走setOnItemClickListener
    }
}
