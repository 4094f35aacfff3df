/*
 * Binds HomeBody.DataBean items to item_home_gv cells. Each cell takes its label from the bean's
 * column list, at the cell's own adapter position.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.HomeBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class HomeRecycleAdapter extends AppRecyclerAdapter {

    public HomeRecycleAdapter(Object data) {
        super(data);
        // Registers HomeLevelView for DataBean items, so each DataBean in the data becomes one
        // cell.
        addItemHolder(HomeBody.DataBean.class, HomeLevelView.class);
    }

    public static class HomeLevelView extends AppRecyclerAdapter.ViewHolder<HomeBody.DataBean> {
        @BoundView(R.id.tv)
        private TextView tv;
        @BoundView(R.id.iv)
        private ImageView iv;

        public HomeLevelView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_gv;
        }

        @Override
        public void load(int position, final HomeBody.DataBean item) {
            // Row n shows the title of column entry n, so the bound item's column list must hold
            // more than position entries, or get throws.
            tv.setText(item.getColumn().get(position).getTitle());
        }

    }

}
