/*
 * Supplies tag views to a FlowLayout from a fixed String array. Each tag is a freshly inflated
 * item_filter view that shows one string.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

public class LevelAdapter extends TagAdapter<String> {
    private Context context;

    public LevelAdapter(Context context, String[] datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Inflates a new view on every call, with no parent, sets the tag text and passes the view to
     * the screen-scale helper. The cast requires the root of item_filter to be a ViewGroup.
     */
    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = View.inflate(context, R.layout.item_filter, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(s);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return view;
    }
}
