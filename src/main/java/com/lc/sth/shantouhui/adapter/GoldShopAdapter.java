/*
 * Shows gold-shop goods, each row with picture, title, sale price and a count of group purchases.
 * A tap goes through LoginActivity.CheckLoginStartActivity. Its login callback opens
 * CommodityDetailActivity with the goods id and type 1, the value that separates this entry point
 * from the home gold list, which passes 3.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.CommodityDetailActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.request.GoldShopListBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class GoldShopAdapter extends AppRecyclerAdapter {

    public GoldShopAdapter(Object data) {
        super(data);
        addItemHolder(GoldShopListBody.DataBeanX.DataBean.class, GoldShopView.class);
    }

    public static class GoldShopView extends AppRecyclerAdapter.ViewHolder<GoldShopListBody.DataBeanX.DataBean> {
        @BoundView(R.id.iv)
        private ImageView iv;
        @BoundView(R.id.tv_shop_title)
        private TextView tv_shop_title;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.tv_groups)
        private TextView tv_groups;

        public GoldShopView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop;
        }

        @Override
        public void load(int position, final GoldShopListBody.DataBeanX.DataBean item) {
            // The picture path is appended to a fixed image host prefix before Glide loads it.
            Glide.with(context).load("http://img.example/" + item.getPicurl()).into(iv);
            tv_shop_title.setText(item.getTitle());
            // Appending to a string makes the price text; if the getter returns an int,
            // setText(int) would treat it as a string resource id.
            tv_money.setText(item.getSaleprice() + "");
            // Hits fill the group-purchase label, so hits 12 shows 已拼12件.
            tv_groups.setText("已拼" + item.getHits() + "件");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            // Runs only when the login check calls back, so the detail screen
                            // opens only on the path CheckLoginStartActivity lets through.
                            Intent intent = new Intent(context, CommodityDetailActivity.class);
                            intent.putExtra("shop_id", item.getId());
                            intent.putExtra("type", 1);
                            context.startActivity(intent);
                        }
                    });
                }
            });
        }

    }
}
