/*
 * Builds FlowLayout tags in the same way as LevelAdapter, but takes its strings from an ArrayList
 * instead of an array.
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

import java.util.ArrayList;

public class LevelInverAdapter extends TagAdapter<String> {
    private Context context;

    public LevelInverAdapter(Context context, ArrayList<String> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Creates a fresh item_filter view on each call, with no view reuse. The ViewGroup cast means
     * the layout's root must be a ViewGroup, or the call throws ClassCastException.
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
