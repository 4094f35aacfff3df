// Replacement for TagFlowLayout (com.zhy.view.flowlayout), written from this app's callers: a FlowLayout of checkable tags from a TagAdapter; one choice per layout: a tap checks the tag and unchecks the others (a tap on the checked tag unchecks it), then reports it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        int gap = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final TagView tag = new TagView(getContext());
            MarginLayoutParams lp = view.getLayoutParams() instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) view.getLayoutParams())
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (!(view.getLayoutParams() instanceof MarginLayoutParams)) {
                lp.setMargins(gap, gap, gap, gap);
            }
            view.setDuplicateParentStateEnabled(true);
            tag.addView(view, new ViewGroup.LayoutParams(lp.width, lp.height));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking one tag clears every other, so at most one stays checked; the
                    // library's TagFlowLayout allows any number by default unless
                    // setMaxSelectCount limits it.
                    boolean check = !tag.isChecked();
                    for (int j = 0; j < getChildCount(); j++) {
                        ((TagView) getChildAt(j)).setChecked(false);
                    }
                    tag.setChecked(check);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag, lp);
        }
    }
}
