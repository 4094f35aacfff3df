/*
 * Shows a list of gold-mall orders, one row per order item, with a footer that changes with the
 * order's status. The constructor registers the holder for the order item bean. Each bind fills
 * the goods fields, loads the picture with Glide, and then switches on the status to show or hide
 * the footer widgets. The evaluation button and a tap on the row open activities directly with the
 * order id. The delete and receipt buttons pass the id to the listener set through
 * setOnDeleteOnClickListener; until a listener is set, those taps do nothing.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.GoldEvaluationActivity;
import com.lc.sth.shantouhui.activity.OrderDetailsActivity;
import com.lc.sth.shantouhui.request.GoldOrderListBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class GoldOrderListAdapter extends AppRecyclerAdapter {

    public GoldOrderListAdapter(Object data) {
        super(data);
        // Maps the bean class to its holder, so the base adapter builds a GoldOrderListView for
        // each item of that class.
        addItemHolder(GoldOrderListBody.DataBeanX.DataBean.class, GoldOrderListView.class);
    }

    public static class GoldOrderListView extends AppRecyclerAdapter.ViewHolder<GoldOrderListBody.DataBeanX.DataBean> {

        @BoundView(R.id.iv_shopPic)
        private ImageView iv_shopPic;
        @BoundView(R.id.tv_shopName)
        private TextView tv_shopName;
        @BoundView(R.id.tv_shopArr)
        private TextView tv_shopArr;
        @BoundView(R.id.tv_shopMoney)
        private TextView tv_shopMoney;
        @BoundView(R.id.tv_shopNum)
        private TextView tv_shopNum;
        //待付款底布局
        @BoundView(R.id.ll_wail_pay_foot)
        private LinearLayout ll_wail_pay_foot;
        //待收货底布局
        @BoundView(R.id.ll_wait_goods_receipt_foot)
        private LinearLayout ll_wait_goods_receipt_foot;
        //底部状态描述
        @BoundView(R.id.tv_rl_wait_goods_foot)
        private TextView tv_rl_wait_goods_foot;
        @BoundView(R.id.tv_wait_goods_tv)
        private TextView tv_wait_goods_tv;
        //确认收货、删除
        @BoundView(R.id.bt_goods_receipt)
        private Button bt_goods_receipt;
        //评价按钮
        @BoundView(R.id.bt_evaluation)
        private Button bt_evaluation;
        //删除按钮
        @BoundView(R.id.bt_delete)
        private Button bt_delete;


        public GoldOrderListView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_gold_order;
        }

        /**
         * A recycled holder is bound again for each new row, so every status case sets the
         * visibility of all five footer views, and a row never keeps the previous order's footer.
         * A status outside 0 to 5 matches no case and leaves the footer views as they were.
         */
        @Override
        public void load(int position, final GoldOrderListBody.DataBeanX.DataBean item) {
            tv_shopName.setText(item.getGoods_title());
            // Price is prefixed with the yuan sign and the quantity with "x", so numbers 2 shows
            // "x2".
            tv_shopMoney.setText("￥" + item.getGoods_price());
            tv_shopNum.setText("x" + item.getNumbers());
            tv_shopArr.setText(item.getAttr());
            // The stored picture path is appended to a fixed image host prefix before Glide loads
            // it into the row.
            Glide.with(context).load("http://img.example/" + item.getGoods_picurl()).into(iv_shopPic);
            switch (item.getStatus()) {
                case 0://待发货
                    ll_wail_pay_foot.setVisibility(View.GONE);
                    tv_rl_wait_goods_foot.setVisibility(View.VISIBLE);
                    tv_rl_wait_goods_foot.setText("买家已付款,待卖家发货");
                    bt_delete.setVisibility(View.GONE);
                    bt_evaluation.setVisibility(View.GONE);
                    ll_wait_goods_receipt_foot.setVisibility(View.GONE);
                    break;
                // Statuses 1 and 5 both use ll_wait_goods_receipt_foot and bt_goods_receipt, with
                // only the labels differing, so one click handler serves both.
                case 1://待收货
                    tv_rl_wait_goods_foot.setVisibility(View.GONE);
                    ll_wail_pay_foot.setVisibility(View.GONE);
                    ll_wait_goods_receipt_foot.setVisibility(View.VISIBLE);
                    tv_wait_goods_tv.setText("配送中");
                    bt_goods_receipt.setText("确认收货");
                    bt_evaluation.setVisibility(View.GONE);
                    bt_delete.setVisibility(View.GONE);
                    break;
                case 2://待评价
                    tv_rl_wait_goods_foot.setVisibility(View.GONE);
                    ll_wail_pay_foot.setVisibility(View.GONE);
                    ll_wait_goods_receipt_foot.setVisibility(View.GONE);
                    bt_evaluation.setVisibility(View.VISIBLE);
                    bt_delete.setVisibility(View.GONE);
                    break;
                case 3://待删除
                    tv_rl_wait_goods_foot.setVisibility(View.GONE);
                    ll_wail_pay_foot.setVisibility(View.GONE);
                    ll_wait_goods_receipt_foot.setVisibility(View.GONE);
                    bt_evaluation.setVisibility(View.GONE);
                    bt_delete.setVisibility(View.VISIBLE);
                    break;
                case 4://拼团失败
                    tv_rl_wait_goods_foot.setVisibility(View.VISIBLE);
                    tv_rl_wait_goods_foot.setText("拼团失败");
                    ll_wail_pay_foot.setVisibility(View.GONE);
                    ll_wait_goods_receipt_foot.setVisibility(View.GONE);
                    bt_evaluation.setVisibility(View.GONE);
                    bt_delete.setVisibility(View.GONE);
                    break;
                // Refunded orders reuse the receipt button, relabelled as delete order, rather
                // than showing bt_delete.
                case 5://已退款
                    tv_rl_wait_goods_foot.setVisibility(View.GONE);
                    ll_wail_pay_foot.setVisibility(View.GONE);
                    ll_wait_goods_receipt_foot.setVisibility(View.VISIBLE);
                    tv_wait_goods_tv.setText("已退款");
                    bt_goods_receipt.setText("删除订单");
                    bt_evaluation.setVisibility(View.GONE);
                    bt_delete.setVisibility(View.GONE);
                    break;
            }
            // Listeners are set again on every bind so each one captures the item of the row now
            // shown, not a recycled row's old item.
            bt_evaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoldEvaluationActivity.class);
                    // The evaluation screen receives the order id under the extra key "shopId".
                    intent.putExtra("shopId", item.getId());//订单ID
                    context.startActivity(intent);
                }
            });
            bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder reaches its owning adapter through the base-class field and casts
                    // it to read the listener; the null check turns a tap into a no-op when no
                    // listener is set.
                    if (((GoldOrderListAdapter) adapter).mOnDeleteOnClickListener != null) {
                        ((GoldOrderListAdapter) adapter).mOnDeleteOnClickListener.onDeleteClick(item.getId());
                    }
                }
            });
            bt_goods_receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status goes along with the id, so the handler can tell the two uses
                    // apart: 1 means confirm receipt and 5 means delete the refunded order.
                    if (((GoldOrderListAdapter) adapter).mOnDeleteOnClickListener != null) {
                        ((GoldOrderListAdapter) adapter).mOnDeleteOnClickListener.OnGoodsReceipt(item.getId(), item.getStatus());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    // The detail screen receives the order id under the key "goods_id".
                    intent.putExtra("goods_id", item.getId());//订单ID
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * One listener is shared by every row of this adapter; holders read it at click time, so
     * setting it after binding still takes effect.
     */
    public OnDeleteOnClickListener mOnDeleteOnClickListener;

    public void setOnDeleteOnClickListener(OnDeleteOnClickListener onDeleteOnClickListener) {
        this.mOnDeleteOnClickListener = onDeleteOnClickListener;
    }

    //点击事件接口
    public interface OnDeleteOnClickListener {
        //删除
        void onDeleteClick(int goods_id);

        //确认收货
        void OnGoodsReceipt(int goods_id, int status);
    }
}
