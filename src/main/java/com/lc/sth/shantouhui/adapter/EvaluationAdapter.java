/*
 * Supplies one text tag view per string to a FlowLayout through TagAdapter. getView inflates a new
 * view for each position, sets its text and passes it to the screen-scaling helper before
 * returning it.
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

public class EvaluationAdapter extends TagAdapter<String> {
    private Context context;

    public EvaluationAdapter(String[] datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = View.inflate(context, R.layout.item_shop_evaluation,null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(s);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return view;
    }
}
