/*
 * Lists coin withdrawal records. Each row shows the creation time formatted by
 * Util.timeStamp2Date, the amount, the bank card title and a status label. The constructor
 * registers ProductView for the record bean, and load fills the four text views.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.CoinRecords;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class GoldRecordsAdapter extends AppRecyclerAdapter {

    public GoldRecordsAdapter(Object data) {
        super(data);
        addItemHolder(CoinRecords.DataBeanX.RecordBean.DataBean.class, ProductView.class);
    }

    public static class ProductView extends AppRecyclerAdapter.ViewHolder<CoinRecords.DataBeanX.RecordBean.DataBean> {
        @BoundView(R.id.present_time)
        private TextView presentTime;//时间
        @BoundView(R.id.present_money)
        private TextView presentMoney;//金额
        @BoundView(R.id.present_bank)
        private TextView presentBank;//提现卡
        @BoundView(R.id.present_states)
        private TextView presentStates;//提现状态


        public ProductView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_gold_records;
        }

        @Override
        public void load(int position, CoinRecords.DataBeanX.RecordBean.DataBean item) {
            // create_time is turned into a string before Util.timeStamp2Date formats it for
            // display.
            presentTime.setText(Util.timeStamp2Date(item.getCreate_time() + ""));
            presentMoney.setText(item.getMoney());
            presentBank.setText(item.getBank_title());
            // Status 1 shows withdrawal in progress, 2 shows success and 3 shows failure.
            if (item.getStatus() == 1) {
                presentStates.setText("提现中");
            } else if (item.getStatus() == 2) {
                presentStates.setText("提现成功");
            } else if (item.getStatus() == 3) {
                presentStates.setText("提现失败");
            }
        }
    }
}
