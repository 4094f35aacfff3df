/*
 * Shows home-page hot products with title, benchmark rate range, type, term, accumulated net value
 * and remaining quota. A round progress bar draws the rate range. The quota string is parsed and
 * rounded, then shown in units of ten thousand yuan. A tap is gated by
 * LoginActivity.CheckLoginStartActivity, whose callback opens ProductDetailActivity with the
 * product id as a string.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.ProductDetailActivity;
import com.lc.sth.shantouhui.request.HomeBody;
import com.lc.sth.shantouhui.utils.DoubleUtil;
import com.lc.sth.shantouhui.view.RoundProgressBar;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.math.BigDecimal;

public class HomeRecycleHotAdapter extends AppRecyclerAdapter {

    public HomeRecycleHotAdapter(Object data) {
        super(data);
        addItemHolder(HomeBody.DataBean.ProductBean.class, HomeRecycleHotView.class);
        addItem();
    }
    public static class HomeRecycleHotView extends AppRecyclerAdapter.ViewHolder<HomeBody.DataBean.ProductBean> {
        @BoundView(R.id.tv_below_left)
        private TextView tv_below_left;
        @BoundView(R.id.tv_maxAndMin)
        private TextView tv_maxAndMin;
        @BoundView(R.id.tv_typeName)
        private TextView tv_typeName;
        @BoundView(R.id.tv_timeLimit)
        private TextView tv_timeLimit;
        @BoundView(R.id.tv_accumulated_net)
        private TextView tv_accumulated_net;
        @BoundView(R.id.tv_surplus_quota)
        private TextView tv_surplus_quota;

        @BoundView(R.id.roundProgress)
        private RoundProgressBar roundProgress;
        public HomeRecycleHotView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_hot;
        }

        @Override
        public void load(int position, final HomeBody.DataBean.ProductBean item) {
            tv_below_left.setText(item.getTitle());
            // The minimum and maximum rates are joined with percent signs, so a min of 3.5 and a
            // max of 6 show "3.5%-6%".
            tv_maxAndMin.setText(item.getBenchmark_min()+"%" +"-"+item.getBenchmark_max()+"%");
            tv_typeName.setText(item.getType_name());
            tv_timeLimit.setText(item.getTime_limit());
            // The accumulated net value is shown with the yuan unit appended.
            tv_accumulated_net.setText(item.getAccumulated_net() + "元");
            // The quota string is parsed, since a non-numeric value throws NumberFormatException,
            // and then rounded to scale 0 with ROUND_HALF_UP through DoubleUtil.round.
            double surplus_quota = DoubleUtil.round(Double.parseDouble(item.getSurplus_quota()), 0, BigDecimal.ROUND_HALF_UP);
            // Divides by 10000 and formats with no decimals. For example, a quota of 125000 gives
            // 12.5, which Java's %.0f rounds half up to "13", so the row shows 13万元.
            tv_surplus_quota.setText(String.format("%.0f", surplus_quota / 10000) + "万元");
            // The arc starts at the minimum rate and spans max minus min. For example, 3.5 and 6
            // give a start of 3.5 and a progress of 2.5.
            roundProgress.setStartProgress(Float.parseFloat(item.getBenchmark_min()));
            roundProgress.setProgress(Float.parseFloat(item.getBenchmark_max()) - Float.parseFloat(item.getBenchmark_min()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                       @Override
                       public void login() {
                           Intent intent = new Intent();
                           // The id goes in as a string under "product_id", so the detail screen
                           // must read it back as a string extra.
                           intent.putExtra("product_id", item.getId() + "");
                           intent.setClass(context, ProductDetailActivity.class);
                           context.startActivity(intent);
                       }
                   });
                }
            });
        }
    }
}
