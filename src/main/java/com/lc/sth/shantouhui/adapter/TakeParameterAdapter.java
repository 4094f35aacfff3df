/*
 * Shows each product attribute group as a title above a TagFlowLayout of its options, which
 * ShopParameterAdapter builds. When a tag is tapped, the holder recolours every tag in that group.
 * It then reports the chosen option text, or a single space when the tapped tag is unchecked, with
 * the group's position to a static listener. Because mOnChildClickListener is static,
 * setOnItemClickListener on any instance replaces the listener for every TakeParameterAdapter
 * holder.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.TakeGroupBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

public class TakeParameterAdapter extends AppRecyclerAdapter {
    public TakeParameterAdapter(Object adapterSet) {
        super(adapterSet);
        addItemHolder(TakeGroupBody.DataBean.AttrBean.class, TakeParameterView.class);
    }

    public static class TakeParameterView extends AppRecyclerAdapter.ViewHolder<TakeGroupBody.DataBean.AttrBean> {
        @BoundView(R.id.tv_parameter)
        private TextView tv_parameter;
        @BoundView(R.id.tf_parameter)
        private TagFlowLayout tf_parameter;

        public TakeParameterView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_take_parameter;
        }

        @Override
        public void load(final int position, TakeGroupBody.DataBean.AttrBean dataBean) {

            tv_parameter.setText(dataBean.getTitle());
            // A new tag adapter is built on every bind, so a recycled row shows only the current
            // group's options.
            tf_parameter.setAdapter(new ShopParameterAdapter(context, dataBean.getAttrs()));
            // The click listener is reattached on each bind, so it carries this group's position
            // rather than a recycled one.
            setOnClickChange(tf_parameter, position);
            Log.e("打印多少次", "::");
        }

        /**
         * itemPosition is captured when the row is bound and identifies the attribute group in
         * every report.
         */
        private void setOnClickChange(TagFlowLayout tf, int itemPosition) {
            tf.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    //遍历所有tag设置文字颜色
                    int childCount = parent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        TagView tag = (TagView) parent.getChildAt(i);
                        TextView tv = (TextView) tag.findViewById(R.id.tv);
                        if (position == i) {
                            // The tapped tag's checked state decides between reporting its text
                            // and reporting a single space as the cleared value.
                            if (tag.isChecked()) {
                                if (mOnChildClickListener != null) {
                                    mOnChildClickListener.onChildClick(Util.getTextViewString(tv), itemPosition);
                                }
                                tv.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                if (mOnChildClickListener != null) {
                                    mOnChildClickListener.onChildClick(" ", itemPosition);
                                }
                                tv.setTextColor(Color.parseColor("#666666"));
                            }
                        } else {
                            // Every tag that was not tapped is reset to grey, so at most one tag
                            // per group shows white.
                            tv.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                    return false;
                }
            });
        }
    }

    public interface OnChildClickListener {
        void onChildClick(String value, int position);
    }

    /**
     * Static, so it is shared by all instances and kept until the next setOnItemClickListener call
     * replaces it.
     */
    public static OnChildClickListener mOnChildClickListener;

    public void setOnItemClickListener(OnChildClickListener onItemClickListener) {
        TakeParameterAdapter.mOnChildClickListener = onItemClickListener;
    }
}
