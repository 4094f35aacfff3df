/*
 * Lists silver-goods exchange records and lets the user confirm receipt. ProductView shows the
 * exchange time, a title cut to four characters, the quantity and a status. Status 0 and 2 show a
 * status label, while status 1 shows the confirm button instead. Tapping a row opens
 * SilverDetailActivity for the goods. Tapping confirm posts PostConfirmGoods with the stored uid
 * and the record id; on success it shows the returned message and calls the onLoadDataListener the
 * owner set with setOnLoad, so the list is reloaded.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.SilverDetailActivity;
import com.lc.sth.shantouhui.conn.PostConfirmGoods;
import com.lc.sth.shantouhui.model.SilverExchangeProgress;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class SilverExProgressAdapter extends AppRecyclerAdapter {
    public SilverExProgressAdapter(Object adapterSet) {
        super(adapterSet);
        addItemHolder(SilverExchangeProgress.DataBeanX.DataBean.class, ProductView.class);
    }
    /**
     * Implemented by the list's owner. getData is the hook that refetches the records.
     */
    public interface onLoadDataListener {
        void getData();
    }
    /**
     * Called after a receipt confirmation succeeds so the owner can reload the list.
     */
    public onLoadDataListener onLoadDataListener;
    /**
     * Replaces any earlier listener. Passing null stops reloads after a confirmation.
     */
    public void setOnLoad(onLoadDataListener onLoadDataListener) {
    this.onLoadDataListener = onLoadDataListener;


}
    public static class ProductView extends AppRecyclerAdapter.ViewHolder<SilverExchangeProgress.DataBeanX.DataBean> {
        @BoundView(R.id.exchange_time)
        private TextView exchangeTime;
        @BoundView(R.id.exchange_name)
        private TextView exchangeName;
        @BoundView(R.id.exchange_num)
        private TextView exchangeNum;
        @BoundView(R.id.exchange_status)
        private TextView exchangeStatus;
        @BoundView(R.id.exchange_confirm)
        private TextView exchangeConfirm;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_exchange_progress;
        }

        @Override
        public void load(int position, final SilverExchangeProgress.DataBeanX.DataBean dataBean) {
            // create_time is turned into a string before Util.timeStamp2Date formats it for
            // display.
            exchangeTime.setText(Util.timeStamp2Date("" + dataBean.getCreate_time()));
            // A six-character title such as "ABCDEF" becomes "ABCD...". A title of four characters
            // or fewer is shown unchanged.
            if (dataBean.getSilver_goods_title().length()>4){
                exchangeName.setText(dataBean.getSilver_goods_title().substring(0, 4) + "...");
            }else {
                exchangeName.setText(dataBean.getSilver_goods_title());
            }

            exchangeNum.setText(dataBean.getNum());
            // Each known status sets both views' visibility, so a recycled row does not keep the
            // previous record's state. Other status values change neither view.
            if (dataBean.getStatus() == 0) {
                exchangeStatus.setVisibility(View.VISIBLE);
                exchangeConfirm.setVisibility(View.GONE);
                exchangeStatus.setText("已提交");
            } else if (dataBean.getStatus() == 1) {
                // Status 1 is the only state that shows the confirm button, so receipt can be
                // confirmed only from this state.
                exchangeStatus.setVisibility(View.GONE);
                exchangeConfirm.setVisibility(View.VISIBLE);

            } else if (dataBean.getStatus() == 2) {
                exchangeStatus.setVisibility(View.VISIBLE);
                exchangeConfirm.setVisibility(View.GONE);
                exchangeStatus.setText("已收货");
            }
            //点击跳转商品详情
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, SilverDetailActivity.class);
                    // The goods id is used, not the record id, so the detail screen shows the
                    // goods that were exchanged.
                    intent.putExtra("silver_id", dataBean.getGoods_id());
                    context.startActivity(intent);
                }
            });
            //确认收货
            exchangeConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the stored uid and this record's id. execute starts the request, and
                    // the outcome arrives only through the callback below.
                    new PostConfirmGoods(BaseApplication.BasePreferences.getUid(), "" + dataBean.getId(), new AsyCallBack() {
                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            // On failure only the base handling runs, and the list is not
                            // reloaded.
                            super.onFail(toast, type);
                        }

                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            // Shows the result object returned by the request as a toast.
                            UtilToast.show(o.toString());
                            // After a successful confirmation the owner reloads, so the row is
                            // rebound with the status the server now reports.
                            if (((SilverExProgressAdapter) adapter).onLoadDataListener!=null) {
                                ((SilverExProgressAdapter) adapter).onLoadDataListener.getData();
                            }
                        }
                    }).execute();
                }
            });


        }
    }
}
