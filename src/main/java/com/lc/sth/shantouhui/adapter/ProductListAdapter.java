/*
 * Shows product cards. Each DataBean row shows a type name, a benchmark range, a term, the
 * accumulated net value, a title, the remaining quota in units of ten thousand yuan, and a round
 * progress bar spanning the benchmark range. Tapping a card runs the login check, and its callback
 * opens ProductDetailActivity with the product id. The surplus quota and both benchmarks are
 * parsed as numbers, so load throws NumberFormatException unless all three are numeric strings.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.ProductDetailActivity;
import com.lc.sth.shantouhui.model.ProductInfo;
import com.lc.sth.shantouhui.utils.DoubleUtil;
import com.lc.sth.shantouhui.view.RoundProgressBar;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.math.BigDecimal;

public class ProductListAdapter extends AppRecyclerAdapter {

    public ProductListAdapter(Object thiz) {
        super(thiz);
        addItemHolder(ProductInfo.DataBeanX.DataBean.class, ProductView.class);
    }

    public static class ProductView extends ViewHolder<ProductInfo.DataBeanX.DataBean> {


        @BoundView(R.id.tv_typeName)
        private TextView tv_typeName;
        @BoundView(R.id.tv_maxAndMin)
        private TextView tv_progress;
        @BoundView(R.id.tv_timeLimit)
        private TextView tv_timeLimit;
        @BoundView(R.id.roundProgress)
        private RoundProgressBar roundProgressBar;
        @BoundView(R.id.tv_below_left)
        private TextView tv_below_left;
        @BoundView(R.id.tv_accumulated_net)
        private TextView tv_accumulated_net;
        @BoundView(R.id.tv_surplus_quota)
        private TextView tv_surplus_quota;
        @BoundView(R.id.view_line)
        private View view_line;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_home_hot;
        }

        @Override
        public void load(final int position, final ProductInfo.DataBeanX.DataBean dataBean) {
            // The divider is hidden only on the last row. Both branches set visibility because
            // rows are recycled.
            if (position==adapter.getList().size()-1){
                view_line.setVisibility(View.GONE);
            }else{
                view_line.setVisibility(View.VISIBLE);
            }
            // For example, a min of "4" and a max of "8" show "4%-8%".
            tv_progress.setText(dataBean.getBenchmark_min() + "%-" + dataBean.getBenchmark_max() + "%");
            tv_timeLimit.setText(dataBean.getTime_limit());
            // An empty type name clears the text a recycled view last showed.
            if(!TextUtils.isEmpty(dataBean.getType_name())){
                tv_typeName.setText(""+dataBean.getType_name());
            }else{
                tv_typeName.setText("");
            }
            tv_accumulated_net.setText(dataBean.getAccumulated_net()+"元");


            tv_below_left.setText(""+dataBean.getTitle());
            Float.valueOf(Float.parseFloat(dataBean.getSurplus_quota()));

            // Worked example: a quota of "125000.6" rounds half-up to 125001. Dividing by 10000
            // gives 12.5001, and "%.0f" prints "13", so the row shows 13 followed by the
            // ten-thousand-yuan unit.
            double round = DoubleUtil.round(Double.parseDouble(dataBean.getSurplus_quota()), 0, BigDecimal.ROUND_HALF_UP);

            tv_surplus_quota.setText(String.format("%.0f", round / 10000) + "万元");
            // The bar starts at the min benchmark and covers max minus min. For example, a min of
            // 4 and a max of 8 give a start of 4 and a progress of 4.
            roundProgressBar.setStartProgress(Float.parseFloat(dataBean.getBenchmark_min()));
            roundProgressBar.setProgress(Float.parseFloat(dataBean.getBenchmark_max())-Float.parseFloat(dataBean.getBenchmark_min()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            // The id is sent as a String, built by concatenating with "", under
                            // the "product_id" key.
                            intent.putExtra("product_id", "" + dataBean.getId());
                            intent.setClass(context, ProductDetailActivity.class);
                            context.startActivity(intent);
                        }
                    });

                }
            });

        }


    }
}
