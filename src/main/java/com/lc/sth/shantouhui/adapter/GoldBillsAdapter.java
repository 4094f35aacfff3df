/*
 * Shows gold account bill records in a RecyclerView, one ProductView row per record. Each row
 * shows the record's time, its balance, a label for the kind of entry and the amount with a sign.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.model.GoldBills;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class GoldBillsAdapter extends AppRecyclerAdapter {
    public GoldBillsAdapter(Object context) {
        super(context);
        addItemHolder(GoldBills.DataBeanX.RecordBean.DataBean.class, ProductView.class);
    }

    public static class ProductView extends ViewHolder<GoldBills.DataBeanX.RecordBean.DataBean> {
        @BoundView(R.id.tv_time)
        private TextView silverTime;
        @BoundView(R.id.tv_title)
        private TextView silverTitle;
        @BoundView(R.id.text_balance)
        private TextView silverBalance;
        @BoundView(R.id.add_money)
        private TextView silverMoney;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_gold_bills;
        }

        @Override
        public void load(int position, GoldBills.DataBeanX.RecordBean.DataBean data) {
            // create_time is converted by Util.timeStamp2Date before display.
            silverTime.setText(Util.timeStamp2Date(data.getCreate_time()));
            silverBalance.setText(data.getBalance());

            // Status picks label and sign: 1 withdrawal and 3 spending show a minus, while 2
            // top-up, 4 commission and 5 refund show a plus, so status 2 with gold "50" shows
            // "+50". Any other status leaves title and amount as the recycled row last showed
            // them.
            if (data.getStatus() == 1) {//提现
                silverTitle.setText("提现");
                silverMoney.setText("-" + data.getGold());
            } else if (data.getStatus() == 2) {//充值
                silverTitle.setText("充值");
                silverMoney.setText("+" + data.getGold());
            } else if (data.getStatus() == 3) {//消费
                silverTitle.setText("消费");
                silverMoney.setText("-" + data.getGold());
            } else if (data.getStatus() == 4) {//佣金
                silverTitle.setText("佣金");
                silverMoney.setText("+" + data.getGold());
            } else if (data.getStatus() == 5) {//退款
                silverTitle.setText("退款");
                silverMoney.setText("+" + data.getGold());
            }
        }
    }
}
