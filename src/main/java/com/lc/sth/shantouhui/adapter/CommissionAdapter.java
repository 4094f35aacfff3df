/*
 * Shows commission records (GoldCommission record DataBean) as a list of bill rows in a
 * RecyclerView. Each row shows the converted creation time, a title built from the username and
 * the state, the rebate with a plus sign, and a fixed label.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.model.GoldCommission;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class CommissionAdapter extends AppRecyclerAdapter {
    public CommissionAdapter(Object object) {
        super(object);
        addItemHolder(GoldCommission.DataBeanX.RecordBean.DataBean.class, ProductView.class);
    }

    public static class ProductView extends ViewHolder<GoldCommission.DataBeanX.RecordBean.DataBean> {

        @BoundView(R.id.tv_title)
        private TextView silverTitle;
        @BoundView(R.id.add_money)
        private TextView silverMoney;
        @BoundView(R.id.tv_time)
        private TextView silverTime;
        @BoundView(R.id.text_balance)
        private TextView silverBalance;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_gold_bills;
        }

        @Override
        public void load(int position, GoldCommission.DataBeanX.RecordBean.DataBean data) {
            silverTime.setText(Util.timeStamp2Date(data.getCreate_time()));
            // State 1 adds the group-buy suffix and state 2 adds the purchase suffix. Any other
            // state leaves the title as it was, so a recycled holder keeps the previous row's
            // text.
            if (data.getState()==1){
                silverTitle.setText(data.getUsername()+"参与拼团");
            }else if (data.getState()==2){
                silverTitle.setText(data.getUsername()+"购买产品");
            }

            // The plus sign is added to the rebate text as is, so 5 shows "+5".
            silverMoney.setText("+" + data.getRebate());
            silverBalance.setText("推荐返佣");
        }
    }
}
