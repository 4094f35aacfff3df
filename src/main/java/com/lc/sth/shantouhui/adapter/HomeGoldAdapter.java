/*
 * Shows the home page's gold goods as rows with title, sale price, group-purchase count and
 * picture. A tap is gated by LoginActivity.CheckLoginStartActivity. Its login callback opens
 * CommodityDetailActivity with the goods id and type 3, while the gold shop list opens the same
 * screen with type 1.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.CommodityDetailActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.request.HomeBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class HomeGoldAdapter extends AppRecyclerAdapter {

    public HomeGoldAdapter(Object data) {
        super(data);
        addItemHolder(HomeBody.DataBean.GoldGoodsBean.class, HomeGoldView.class);
    }
    public static class HomeGoldView extends AppRecyclerAdapter.ViewHolder<HomeBody.DataBean.GoldGoodsBean> {
        @BoundView(R.id.iv)
        private ImageView iv;
        @BoundView(R.id.tv_shop_title)
        private TextView tv_shop_title;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.tv_groups)
        private TextView tv_groups;

        public HomeGoldView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }
        @Override
        public int resourceId() {
            return R.layout.item_home_shop;
        }

        @Override
        public void load(int position, final HomeBody.DataBean.GoldGoodsBean item) {
            tv_shop_title.setText(item.getTitle());
            // The price and hit count are turned into text by string concatenation; for example,
            // hits 5 shows 已拼5件.
            tv_money.setText(item.getSaleprice()+"");
            tv_groups.setText("已拼"+item.getHits()+"件");
            // The picture path is appended to a fixed image host prefix.
            Glide.with(context).load("http://img.example/" + item.getPicurl()).into(iv);
            // Logs the full picture address at verbose level under the tag "sly".
            Log.v("sly","图片地址:http://img.example/" + item.getPicurl());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            // The intent is built inside the callback, so it is created only after
                            // the login check calls login().
                            Intent intent = new Intent(context, CommodityDetailActivity.class);
                            intent.putExtra("shop_id", item.getId());
                            intent.putExtra("type", 3);
                            context.startActivity(intent);
                        }
                    });
                }
            });
        }
    }

}
