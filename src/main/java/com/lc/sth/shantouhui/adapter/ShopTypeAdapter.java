/*
 * Maps a list of category beans to their names and passes those names to ProductSortAdapter.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;

import com.lc.sth.shantouhui.request.GoodTypeBody;

import java.util.List;

/**
 * 商品分类列表，选中的分类高亮（-1为未选）
 */
public class ShopTypeAdapter extends ProductSortAdapter {

    public ShopTypeAdapter(Context context, List<GoodTypeBody.DataBean> data) {
        super(context, names(data));
    }

    /**
     * A null list yields an empty array; otherwise name i comes from bean i, so each position in
     * the adapter matches the same position in data.
     */
    private static String[] names(List<GoodTypeBody.DataBean> data) {
        String[] names = new String[data == null ? 0 : data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = data.get(i).getName();
        }
        return names;
    }
}
