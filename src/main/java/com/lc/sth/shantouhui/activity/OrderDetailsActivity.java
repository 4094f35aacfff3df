/*
 * Loads one order by the integer "goods_id" extra and fills a read-only order detail screen with
 * the server's answer. The request is sent from initData only when the extra is present, and its
 * success callback writes every field of the returned data into the bound views, so the views must
 * be bound before the response arrives.
 */
package com.lc.sth.shantouhui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostOrderDetails;
import com.lc.sth.shantouhui.request.OrderDetailesBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {
    @BoundView(R.id.consignee)
    private TextView consignee;//consignee:收件人
    @BoundView(R.id.consignee_phone)
    private TextView consignee_phone;//consignee_phone:收件人电话
    @BoundView(R.id.consignee_address)
    private TextView consignee_address;//consignee_address:收件人地址
    @BoundView(R.id.shop_ic)
    private ImageView shop_ic;       //shop_ic:商品图片
    @BoundView(R.id.shop_name)
    private TextView shop_name;      //shop_name:商品名字
    @BoundView(R.id.silver_num)
    private TextView silver_num;      //silver_num:商品价格
    @BoundView(R.id.attrs)
    private TextView attrs;       //attrs:商品属性
    @BoundView(R.id.text_num)
    private TextView tv_text_num;      //商品数量
    @BoundView(R.id.tv_shopPrice)
    private TextView tv_shopPrice;      //商品总价
    @BoundView(R.id.tv_shopFreight)
    private TextView tv_shopFreight;      //商品运费
    @BoundView(R.id.tv_shopEntPrice)
    private TextView tv_shopEntPrice;      //商品实付款
    @BoundView(R.id.tv_orderTime)
    private TextView tv_orderTime;      //订单创建时间
    @BoundView(R.id.tv_orderNum)
    private TextView tv_orderNum;      //订单编号
    @BoundView(R.id.tv_orderPay)
    private TextView tv_orderPay;      //商品付款


    /**
     * Success handler for the detail request; it reads the single data object and copies each
     * field into its view, turning numbers into strings by concatenation.
     */
    public PostOrderDetails postOrderDetails = new PostOrderDetails(new AsyCallBack<OrderDetailesBody>() {

        @Override
        public void onSuccess(String toast, int type, Object o, OrderDetailesBody orderDetailesBody) throws Exception {
                OrderDetailesBody.DataBean data = orderDetailesBody.getData();
                    consignee.setText(data.getUsername());
                    consignee_phone.setText(data.getPhone());
                    consignee_address.setText(data.getAddress());
                    // The picture path from the server is appended to a fixed base address, and
                    // the placeholder shows until Glide finishes loading or if loading fails.
                    Glide.with(OrderDetailsActivity.this).load("http://shop-images.example/" + data.getGoods_picurl())
                                    .placeholder(R.mipmap.zw2).into(shop_ic);
                    shop_name.setText(data.getGoods_title());
                    silver_num.setText("￥" + data.getGoods_price());
                    attrs.setText(data.getAttr());
                    tv_text_num.setText("x " + data.getNumbers());
                    // The total-price row shows the unit goods price, not the price multiplied by
                    // the quantity shown above.
                    tv_shopPrice.setText("￥" + data.getGoods_price());
                    tv_shopFreight.setText("￥" + data.getFreight());
                    tv_shopEntPrice.setText("￥" + data.getMoney());
                    // The creation time is turned into a string first, because Util.timeStamp2Date
                    // takes a string timestamp.
                    tv_orderTime.setText(Util.timeStamp2Date(data.getCreate_time() + ""));
                    tv_orderNum.setText(data.getId() + "");
                    // The payment method is always shown as gold-coin payment, whatever the order
                    // data holds.
                    tv_orderPay.setText("金币支付");
                }

    });

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_order_details, R.string.order_details);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // -1 marks a missing extra, so no request is sent and the views keep their layout
        // defaults.
        int goods_id = getIntent().getIntExtra("goods_id", -1);
        if (goods_id != -1) {
            postOrderDetails.id = goods_id + "";
            postOrderDetails.execute();
        }
    }
}
