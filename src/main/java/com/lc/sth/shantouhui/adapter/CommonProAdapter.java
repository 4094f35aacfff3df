/*
 * ListView adapter that shows each common problem's title in an item_text_row row and reuses
 * recycled rows. setData swaps in a new list and refreshes the view.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.model.CommonPro;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题列表
 */
public class CommonProAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null: it starts empty and setData replaces null with an empty list, so getCount can
     * call size directly.
     */
    private List<CommonPro.DataBean> data = new ArrayList<>();

    public CommonProAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CommonPro.DataBean> data) {
        // The caller's list is stored directly, not copied.
        this.data = data == null ? new ArrayList<CommonPro.DataBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CommonPro.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position also serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_row, null);
        }
        ((TextView) convertView.findViewById(R.id.tv)).setText(data.get(position).getTitle());
        return convertView;
    }
}
