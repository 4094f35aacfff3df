/*
 * AbsListView adapter that shows evaluation pictures as full-width, 80dp-high, center-cropped
 * ImageViews. Each picture is loaded with Glide from Conn.PIC plus the relative path, with a
 * placeholder shown while it loads.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.utils.Util;

import java.util.List;

/**
 * 评价中的图片
 */
public class EvaluationItemPicAdapter extends BaseAdapter {
    private Context context;
    private List<String> picarr;

    public EvaluationItemPicAdapter(Context context, List<String> picarr) {
        this.context = context;
        this.picarr = picarr;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return picarr == null ? 0 : picarr.size();
    }

    @Override
    public String getItem(int position) {
        return picarr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain ImageViews, so a recycled view can be cast directly. A new view is built
        // and sized only when none is passed in.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPixel(context, 80)));
        }
        // Example: path "a.jpg" loads Conn.PIC + "a.jpg". Reusing the same ImageView makes Glide
        // replace its earlier request for that view.
        Glide.with(context).load(Conn.PIC + picarr.get(position)).placeholder(R.mipmap.zw2).into(iv);
        return iv;
    }
}
