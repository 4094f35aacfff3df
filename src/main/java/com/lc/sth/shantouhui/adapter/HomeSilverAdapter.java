/*
 * Shows silver-goods entries in a RecyclerView. The constructor registers HomeGoldView as the
 * holder for SilverGoodsBean items, and each holder fills in the title, amount, exchanged count
 * and picture from its bean. A tap does not open the detail screen directly. It goes through
 * LoginActivity.CheckLoginStartActivity, and only the login() callback handed to it starts
 * SilverDetailActivity with the item's id.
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
import com.lc.sth.shantouhui.request.HomeBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class HomeSilverAdapter extends AppRecyclerAdapter {

    public HomeSilverAdapter(Object object) {
        super(object);
        // Ties the bean class to its holder class, so SilverGoodsBean items in the adapter's data
        // are drawn with HomeGoldView and item_home_silver.
        addItemHolder(HomeBody.DataBean.SilverGoodsBean.class, HomeGoldView.class);

    }

    public static class HomeGoldView extends AppRecyclerAdapter.ViewHolder<HomeBody.DataBean.SilverGoodsBean> {
        @BoundView(R.id.iv)
        private ImageView iv;
        @BoundView(R.id.tv_shop_title)
        private TextView tv_shop_title;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.tv_groups)
        private TextView tv_groups;

        public HomeGoldView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_silver;
        }

        /**
         * Runs on every bind of a row, so each text and the click listener are set again for the
         * bean now shown, replacing whatever a recycled row held.
         */
        @Override
        public void load(int position, final HomeBody.DataBean.SilverGoodsBean item) {
            tv_shop_title.setText(item.getTitle());
            // Appending an empty string turns the amount into text, so a numeric value is not
            // taken by setText as a string resource id.
            tv_money.setText(item.getMoney()+"");
            // Wraps the sales count in fixed labels; for example, a sales volume of 12 gives
            // "已兑12件".
            tv_groups.setText("已兑"+item.getSales_volume()+"件");
           //图片
            Glide.with(context).load("http://app-images.example/"+item.getPicurl()).into(iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {

                        @Override
                        public void login() {
                            Intent intent = new Intent(context, SilverDetailActivity.class);
                            // The id is sent as a String extra under "silver_id", so the receiving
                            // screen must read it as a string.
                            intent.putExtra("silver_id",""+item.getId());
                            context.startActivity(intent);
                        }
                    });
                }
            });
        }
    }

}
