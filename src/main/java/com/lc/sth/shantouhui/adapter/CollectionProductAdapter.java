/*
 * Lists collected products in a RecyclerView, reusing the home hot-item layout, with
 * CollectionProduct's inner DataBean registered to the ProductView holder. Each row draws the
 * benchmark range on a RoundProgressBar and as "min%-max%" text, and shows the time limit, type,
 * accumulated net amount, title and remaining quota in units of 10000. A tap opens
 * ProductDetailActivity with the collection id. A long press reports the id and the position to
 * the static listener.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.ProductDetailActivity;
import com.lc.sth.shantouhui.model.CollectionProduct;
import com.lc.sth.shantouhui.utils.DoubleUtil;
import com.lc.sth.shantouhui.view.RoundProgressBar;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.math.BigDecimal;

public class CollectionProductAdapter extends AppRecyclerAdapter {

    public CollectionProductAdapter(Object object) {
        super(object);
        addItemHolder(CollectionProduct.DataBeanX.DataBean.class, ProductView.class);
    }

    /**
     * Static, so it is shared by every CollectionProductAdapter; the latest setOnMrClickListener
     * call wins for all of them, even though the setter assigns through this.
     */
    private static OnMrClickListener mOnMrClickListener;

    public void setOnMrClickListener(OnMrClickListener mOnScClickListener){
        this.mOnMrClickListener=mOnScClickListener;
    }

    public interface OnMrClickListener{
        /**
         * Receives the collection id as a string and the bind-time position of the long-pressed
         * row.
         */
        void onMr(String id,int postion);
    }

    public static class ProductView extends ViewHolder<CollectionProduct.DataBeanX.DataBean> {

        @BoundView(R.id.tv_typeName)
        private TextView tv_typeName;
        @BoundView(R.id.tv_below_left)
        private TextView tv_below_left;
        @BoundView(R.id.tv_accumulated_net)
        private TextView tv_accumulated_net;
        @BoundView(R.id.tv_timeLimit)
        private TextView tv_timeLimit;
        @BoundView(R.id.roundProgress)
        private RoundProgressBar roundProgressBar;
        @BoundView(R.id.tv_maxAndMin)
        private TextView tv_progress;
        @BoundView(R.id.tv_surplus_quota)
        private TextView tv_surplus_quota;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_home_hot;
        }

        @Override
        public void load(int position, CollectionProduct.DataBeanX.DataBean data) {
            // The bar starts at the minimum and spans max minus min: min "4.5" and max "6" start
            // it at 4.5 with progress 1.5.
            roundProgressBar.setStartProgress(Float.parseFloat(data.getBenchmark_min()));
            roundProgressBar.setProgress(Float.parseFloat(data.getBenchmark_max()) - Float.parseFloat(data.getBenchmark_min()));
            // Uses the raw strings, so "4.5" and "6" read "4.5%-6%".
            tv_progress.setText(data.getBenchmark_min() + "%-" + data.getBenchmark_max() + "%");
            tv_timeLimit.setText(data.getTime_limit());
            tv_typeName.setText("" + data.getType_title());
            // The unit suffix is added to whatever text the model holds, with no number
            // formatting.
            tv_accumulated_net.setText(data.getAccumulated_net() + "元");
            tv_below_left.setText("" + data.getTitle());
            // All benchmark and quota strings must parse as numbers or binding throws.
            // The quota is rounded to a whole number, then divided by 10000 and shown with no
            // decimals, e.g. 125000 gives "13万元".
            double surplus_quota=DoubleUtil.round(Double.parseDouble(data.getSurplus_quota()),0,BigDecimal.ROUND_HALF_UP);
            tv_surplus_quota.setText(String.format("%.0f",Double.valueOf(surplus_quota/10000))+"万元");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The id is passed as a string here, even when the model gives it in another
                    // type.
                    intent.putExtra("product_id", "" + data.getCollection_id());
                    intent.setClass(context, ProductDetailActivity.class);
                    context.startActivity(intent);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnMrClickListener != null){
                        // position is the index captured when this row was bound.
                        mOnMrClickListener.onMr(data.getCollection_id()+"",position);
                    }
                    // Consumed, so the release does not also fire the click and open the detail.
                    return true;
                }
            });
        }
    }
}
