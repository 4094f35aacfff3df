/*
 * Lists recharge records. Each DataBean row shows its formatted creation time, the amount and the
 * payment channel text. The adapter registers ProductView for record DataBean items, and load
 * fills each row when bound; rows have no click handling.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.model.RechargeRecords;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class RechargeRecordsAdapter extends AppRecyclerAdapter {

    public RechargeRecordsAdapter(Object thiz) {
        super(thiz);
        addItemHolder(RechargeRecords.DataBeanX.RecordBean.DataBean.class, ProductView.class);
    }

    public static class ProductView extends ViewHolder<RechargeRecords.DataBeanX.RecordBean.DataBean> {

        @BoundView(R.id.recharge_time)
        private TextView rechargeTime;
        @BoundView(R.id.recharge_states)
        private TextView rechargeStates;
        @BoundView(R.id.recharge_money)
        private TextView rechargeMoney;


        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_recharge_records;
        }

        @Override
        public void load(final int position, final RechargeRecords.DataBeanX.RecordBean.DataBean dataBean) {

            // The creation time goes through Util.timeStamp2Date, while the amount is shown
            // exactly as getMoney returns it.
            rechargeTime.setText(Util.timeStamp2Date(dataBean.getCreate_time()));
            rechargeMoney.setText(dataBean.getMoney());
            // Status 1, 2 and 3 map to Alipay, WeChat and bank card. Any other status clears the
            // text, so a recycled row does not keep the previous channel.
            if(dataBean.getStatus()==1){
                rechargeStates.setText("支付宝");
            }else if(dataBean.getStatus()==2){
                rechargeStates.setText("微信");
            }else if(dataBean.getStatus()==3){
                rechargeStates.setText("银行卡");
            }else{
                rechargeStates.setText("");
            }


        }


    }
}
