/*
 * Lists completed silver exchanges in a RecyclerView, with SilverExchangeProgress's inner DataBean
 * registered to the ProductView holder. Each row shows the update time converted by
 * Util.timeStamp2Date, the goods title and the quantity. A tap opens SilverDetailActivity for that
 * goods id.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.SilverDetailActivity;
import com.lc.sth.shantouhui.model.SilverExchangeProgress;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class CompleteExchangeAdapter extends AppRecyclerAdapter {

    public CompleteExchangeAdapter(Object object) {
        super(object);
        addItemHolder(SilverExchangeProgress.DataBeanX.DataBean.class, ProductView.class);
    }

    public static class ProductView extends ViewHolder<SilverExchangeProgress.DataBeanX.DataBean> {

        @BoundView(R.id.exchange_time)
        private TextView exchangeTime;
        @BoundView(R.id.exchange_name)
        private TextView exchangeName;
        @BoundView(R.id.exchange_num)
        private TextView exchangeNum;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_exchange_complete;
        }

        @Override
        public void load(int position, SilverExchangeProgress.DataBeanX.DataBean data) {
            // The update time is joined to "" so it becomes a string before conversion, whatever
            // numeric type the model uses.
            exchangeTime.setText(Util.timeStamp2Date("" + data.getUpdate_time()));
            exchangeName.setText(data.getSilver_goods_title());
            exchangeNum.setText(data.getNum());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SilverDetailActivity.class);
                    // The goods id is passed under silver_id, not the record's own id.
                    intent.putExtra("silver_id", data.getGoods_id());
                    context.startActivity(intent);
                }
            });
        }
    }
}
