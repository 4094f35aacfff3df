/*
 * Lists silver-shop goods. SilverShopView binds each list bean's image, title, price and sales
 * volume into item_silver_shop. A tap goes through LoginActivity.CheckLoginStartActivity, and
 * SilverDetailActivity is started only from that login callback with the goods id.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.SilverDetailActivity;
import com.lc.sth.shantouhui.request.SilverShopListBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class SilverShopAdapter extends AppRecyclerAdapter {
    public SilverShopAdapter(Object adapterSet) {
        super(adapterSet);
        addItemHolder(SilverShopListBody.DataBeanX.DataBean.class, SilverShopView.class);
    }

    public static class SilverShopView extends AppRecyclerAdapter.ViewHolder<SilverShopListBody.DataBeanX.DataBean> {
        @BoundView(R.id.iv)
        private ImageView iv;
        @BoundView(R.id.tv_shop_title)
        private TextView tv_shop_title;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.tv_groups)
        private TextView tv_groups;

        public SilverShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_silver_shop;
        }

        @Override
        public void load(int position, final SilverShopListBody.DataBeanX.DataBean dataBean) {
            // The relative picurl path is appended to the fixed image host. No placeholder is set,
            // unlike the video lists.
            Glide.with(context).load("http://img.example/" + dataBean.getPicurl()).into(iv);
            tv_shop_title.setText(dataBean.getTitle());
            // Appending an empty string turns money into text with no formatting, unlike the
            // two-decimal price in the collection list.
            tv_money.setText(dataBean.getMoney() + "");
            // A sales volume of 8 shows as "销量8件".
            tv_groups.setText("销量" + dataBean.getSales_volume() + "件");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen is opened inside login(), so nothing opens unless that
                    // callback runs.
                    LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            // The id goes under silver_id as a string, the same key the collection
                            // and exchange lists use.
                            intent.putExtra("silver_id", "" + dataBean.getId());
                            intent.setClass(context, SilverDetailActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
            });
        }
    }
}
