/*
 * Turns each string of the list into a tag view for a FlowLayout: one item_filter layout per
 * value, with the string shown in its tv text view.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 商品参数的可选值标签
 */
public class ShopParameterAdapter extends TagAdapter<String> {
    private Context context;

    public ShopParameterAdapter(Context context, List<String> attrs) {
        super(attrs);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // A new view is inflated on every call with no root, so it is not attached to parent; the
        // flow layout adds it itself.
        View view = View.inflate(context, R.layout.item_filter, null);
        ((TextView) view.findViewById(R.id.tv)).setText(s);
        return view;
    }
}
