/*
 * Adapter for a fixed array of sort options shown in item_text_row rows. setPosition marks one
 * option, which getView colors #0E335F while the others use #333333.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;

/**
 * 下拉选择列表（产品排序），选中的一行高亮
 */
public class ProductSortAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    /**
     * -1 means nothing is selected, because no row index equals it.
     */
    private int position = -1;

    public ProductSortAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_row, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(items[position]);
        // The color is set on every bind, so a recycled row drops an earlier highlight. Example:
        // after setPosition(2), only row 2 gets #0E335F.
        tv.setTextColor(Color.parseColor(this.position == position ? "#0E335F" : "#333333"));
        return convertView;
    }

    public void setPosition(int position) {
        this.position = position;
        // The refresh makes the highlight move immediately.
        notifyDataSetChanged();
    }
}
