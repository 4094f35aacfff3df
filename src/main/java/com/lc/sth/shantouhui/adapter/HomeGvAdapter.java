/*
 * Grid adapter for the home page columns. Each item_home_gv cell shows a column's title and its
 * picture, which Glide loads from Conn.PIC plus the relative picurl. setData swaps in a new list
 * and refreshes the view; a null list becomes empty.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.request.HomeBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目宫格
 */
public class HomeGvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null, so getCount needs no check.
     */
    private List<HomeBody.DataBean.ColumnBean> data = new ArrayList<>();

    public HomeGvAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeBody.DataBean.ColumnBean> data) {
        this.data = data == null ? new ArrayList<HomeBody.DataBean.ColumnBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HomeBody.DataBean.ColumnBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_gv, null);
        }
        HomeBody.DataBean.ColumnBean item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv)).setText(item.getTitle());
        // Example: picurl "up/a.png" loads Conn.PIC + "up/a.png". The zw1 placeholder shows while
        // the image loads.
        Glide.with(context).load(Conn.PIC + item.getPicurl()).placeholder(R.mipmap.zw1)
                .into((ImageView) convertView.findViewById(R.id.iv));
        return convertView;
    }
}
