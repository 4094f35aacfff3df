/*
 * Lists silver-coin records. Each row shows a formatted time, the coin amount, a title and a
 * source label, and the title and label are chosen from the record's task id. Amounts are shown as
 * gains with a "+" sign. The exchange task is the one case that rewrites the amount as a
 * deduction.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.model.MySilver;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class MySilverAdapter extends AppRecyclerAdapter {
    public MySilverAdapter(Object object) {
        super(object);
        addItemHolder(MySilver.DataBeanX.RecordBean.DataBean.class, ProductView.class);
    }

    public static class ProductView extends AppRecyclerAdapter.ViewHolder<MySilver.DataBeanX.RecordBean.DataBean>{
        @BoundView(R.id.text_states)
        private TextView silverStates;
        @BoundView(R.id.add_money)
        private TextView silverMoney;
        @BoundView(R.id.tv_time)
        private TextView silverTime;
        @BoundView(R.id.tv_title)
        private TextView silverTitle;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_silver;
        }

        @Override
        public void load(int position, final MySilver.DataBeanX.RecordBean.DataBean dataBean) {
           // The creation time is passed directly to Util.timeStamp2Date for formatting.
           silverTime.setText(Util.timeStamp2Date(dataBean.getCreate_time()));
            // Every record starts as a gain; for example, a coin value of 20 shows "+20".
            silverMoney.setText("+"+dataBean.getCoin());
            // Task ids 1 to 9 each set a fixed title and source label. Any other id leaves both
            // texts unchanged in this bind.
            if(dataBean.getTask_id()==1){
                silverTitle.setText("登录app");
                silverStates.setText("登录获得");
            }else if(dataBean.getTask_id()==2){
                silverTitle.setText("查看产品");
                silverStates.setText("查看产品获得");
            }else if(dataBean.getTask_id()==3){
                silverTitle.setText("观看完整视频");
                silverStates.setText("观看视频获得");
            }else if(dataBean.getTask_id()==4){
                silverTitle.setText("分享产品");
                silverStates.setText("分享产品获得");
            }else if(dataBean.getTask_id()==5){
                silverTitle.setText("好友装机");
                silverStates.setText("装机获得");
            }else if(dataBean.getTask_id()==6){
                silverTitle.setText("参与拼团");
                silverStates.setText("拼团获得");
            }else if(dataBean.getTask_id()==7){
                silverTitle.setText("购买私募产品");
                silverStates.setText("消费获得");
            }else if(dataBean.getTask_id()==8){
                silverTitle.setText("购买股权产品");
                silverStates.setText("消费获得");
            }else if(dataBean.getTask_id()==9){
                silverTitle.setText("兑换产品");
                silverStates.setText("消费");
                // For task 9 the amount is written a second time: a coin value of 50 first shows
                // "+50" and then "-50".
                silverMoney.setText("-"+dataBean.getCoin());
            }
        }
    }
}
