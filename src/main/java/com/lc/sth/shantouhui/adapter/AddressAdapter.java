/*
 * Shows map search results (PoiItem) in a ListView-style BaseAdapter, one row per item with its
 * title and snippet. setData replaces the whole backing list and triggers a redraw. getView
 * inflates the row layout only when no recycled view is offered, keeps the looked-up child views
 * in a ViewHolder stored as the view's tag, and rebinds the text on every call. Each returned row
 * is also passed through the screen-scaling helper.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.lc.sth.shantouhui.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Context context;

    /**
     * Never reassigned, so setData always changes this same list; it starts empty, so getCount
     * returns 0 until the first setData.
     */
    private List<PoiItem> list = new ArrayList<>();

    public AddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces rather than appends: old entries are cleared before the new ones are copied in, so
     * calls with 3 items and then 2 items leave 2 rows.
     */
    public void setData(List<PoiItem> lists) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
        list.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // With no recycled row, the layout is inflated and its views are looked up once; the else
        // branch reuses the holder saved in the tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_list_address,
                    null);
            mViewHolder.poiText = (TextView) convertView
                    .findViewById(R.id.poi_text);
            mViewHolder.locationText = (TextView) convertView
                    .findViewById(R.id.location_text);
            mViewHolder.dz=(ImageView) convertView
                    .findViewById(R.id.iv_dz);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = list.get(position);
        mViewHolder.poiText.setText(item.getTitle());
        mViewHolder.locationText.setText(list.get(position).getSnippet());
        // Runs on every bind, recycled rows included, after the text is set.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(
                (ViewGroup) convertView);
        return convertView;
    }

    public static class ViewHolder {
        /**
         * 位置名称
         */
        TextView poiText;
        /**
         * 位置详细地址
         */
        TextView locationText;

        /**
         * Looked up in getView but never set there, so it shows whatever the layout gives it.
         */
        ImageView dz;

    }
}
