/*
 * Grid adapter for choosing a recharge amount. Each cell shows one fixed string from monery. The
 * cell whose index equals the selected position gets the highlighted background and white text,
 * and every other cell gets the plain style. Callers change the selection through setPosition,
 * which redraws the grid.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class PayCentreGvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Index of the selected cell. It starts at 0, so the "5000" cell is highlighted before any
     * setPosition call.
     */
    private int position;

    public String[] monery = {"5000", "10000", "100000", "+100", "+1000", "+10000"};

    public PayCentreGvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return monery != null ? monery.length : 0;
    }

    @Override
    public String getItem(int position) {
        return monery[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Cells are reused through the view tag. A new cell inflates the layout and stores its
        // holder, and a recycled cell reads the holder back, so the findViewById lookups run once
        // per cell.
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_pay_centre_gv, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.rl_bg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background and the text color, so a recycled cell never keeps the
        // previous selection look.
        if (this.position == position)
        {
            holder.rl_bg.setBackgroundResource(R.drawable.shape_chognzhi_xuanzhong);
            holder.tv.setTextColor(Color.parseColor("#ffffff"));
        } else
        {
            holder.rl_bg.setBackgroundResource(R.drawable.shape_chongzhi_dra);
            holder.tv.setTextColor(Color.parseColor("#333333"));
        }
        holder.tv.setText(monery[position]);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);

        return convertView;
    }

    public void setPosition(int position)
    {
        this.position = position;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        RelativeLayout rl_bg;
        TextView tv;
    }
}
