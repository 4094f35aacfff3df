/*
 * Confirms a gold exchange order. It shows the address and goods from the `shopInfo` extra, lets
 * the user pick an address in `AddressManagementActivity`, and submits with `PostSubmitGoldOrder`.
 * The name, phone and address sent are read back from the shown text views, so those views plus
 * `prov` hold the current address. On success it opens `MyOrderActivity`, posts a sticky
 * `MoreGoodsEvent` and finishes.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostSubmitGoldOrder;
import com.lc.sth.shantouhui.event.MoreGoodsEvent;
import com.lc.sth.shantouhui.request.AddressListBody;
import com.lc.sth.shantouhui.request.ConFirmOrderBody;
import com.lc.sth.shantouhui.request.GoldSubmitOrderBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换确认订单
 */
public class GoldConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.rl_address, isClick = true)
    private RelativeLayout rl_address;
    @BoundView(R.id.tv_userName)
    private TextView tv_userName;
    @BoundView(R.id.tv_phone)
    private TextView tv_phone;
    @BoundView(R.id.tv_address)
    private TextView tv_address;
    @BoundView(R.id.tv_shopName)
    private TextView tv_shopName;
    @BoundView(R.id.tv_shop_money)
    private TextView tv_shop_money;
    @BoundView(R.id.tv_shopNum)
    private TextView tv_shopNum;
    @BoundView(R.id.tv_arr)
    private TextView tv_arr;
    @BoundView(R.id.tv_money)
    private TextView tv_money;
    @BoundView(R.id.tv_freight)
    private TextView tv_freight;

    @BoundView(R.id.iv_shopPic)
    private ImageView iv_shopPic;
    @BoundView(value = R.id.rl_empty_address, isClick = true)
    private RelativeLayout rl_empty_address;

    /**
     * Null when the extra is missing; the submit path reads it without a null check.
     */
    private ConFirmOrderBody shopInfo;

    @BoundView(value = R.id.tv_submitOrder, isClick = true)
    private TextView tv_submitOrder;

    /**
     * Province of the current address, filled from `shopInfo` or from the picked address, and sent
     * separately. The address text sent includes the province prefix only for the address loaded
     * from `shopInfo`, because only that one is shown as prov plus address.
     */
    private String prov;
    private AddressListBody.DataBean addressInfo;


    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_gold_confirm_order, R.string.conversion_order);
    }

    @Override
    public void initData() {
        shopInfo = (ConFirmOrderBody) getIntent().getSerializableExtra("shopInfo");
        // Any exception, such as a missing nested object, is printed and skips the rest of the
        // display, goods included.
        try {
            if (shopInfo != null) {
                // An empty name shows the empty-address box. `tv_userName` then stays empty, which
                // makes submit refuse until an address is picked.
                if (TextUtils.isEmpty(shopInfo.getData().getAddress().getName())) {
                    rl_empty_address.setVisibility(View.VISIBLE);
                    rl_address.setVisibility(View.GONE);
                } else {
                    prov = shopInfo.getData().getAddress().getProv();
                    rl_empty_address.setVisibility(View.GONE);
                    rl_address.setVisibility(View.VISIBLE);
                    tv_userName.setText(shopInfo.getData().getAddress().getName());
                    tv_phone.setText(shopInfo.getData().getAddress().getPhone());
                    tv_address.setText(shopInfo.getData().getAddress().getProv() + shopInfo.getData().getAddress().getAddress());
                }


                tv_shopName.setText(shopInfo.getData().getGoods().getTitle());
                tv_shop_money.setText("￥" + shopInfo.getData().getGoods().getPrice());
                tv_shopNum.setText("x" + shopInfo.getData().getGoods().getNum());
                tv_arr.setText(shopInfo.getData().getGoods().getAttr());
                // The image URL is a fixed prefix plus the goods' `picurl`.
                Glide.with(this).load("http://images.example/" + shopInfo.getData().getGoods().getPicurl()).into(iv_shopPic);
                tv_money.setText("" + shopInfo.getData().getTotal());
                tv_freight.setText("运费" + shopInfo.getData().getGoods().getFreight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both address taps open the same screen with `shopType` 1 but different request
            // codes, 0 and 1. `onActivityResult` ignores the request code, so both are handled the
            // same way.
            case R.id.rl_empty_address:
                Intent intent = new Intent(this, AddressManagementActivity.class);
                intent.putExtra("shopType", 1);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_address:
                Intent addressManager = new Intent(this, AddressManagementActivity.class);
                addressManager.putExtra("shopType", 1);
                startActivityForResult(addressManager, 1);
                break;
            case R.id.tv_submitOrder:
                //提交订单
                if (TextUtils.isEmpty(Util.getTextViewString(tv_userName))) {
                    UtilToast.show("请输入选择地址信息");
                } else {
                    // Fields on the shared `postSubmitGoldOrder` instance are overwritten on each
                    // submit. Quantity, attribute and price come from `shopInfo`; name, address
                    // and phone come from the views.
                    postSubmitGoldOrder.id = "" + shopInfo.getData().getGoods().getId();
                    postSubmitGoldOrder.user_id = BaseApplication.BasePreferences.getUid();
                    postSubmitGoldOrder.name = Util.getTextViewString(tv_userName);
                    postSubmitGoldOrder.address = Util.getTextViewString(tv_address);
                    postSubmitGoldOrder.prov = prov;
                    postSubmitGoldOrder.num = shopInfo.getData().getGoods().getNum();
                    postSubmitGoldOrder.phone = Util.getTextViewString(tv_phone);
                    postSubmitGoldOrder.attr = shopInfo.getData().getGoods().getAttr();
                    postSubmitGoldOrder.price = shopInfo.getData().getGoods().getPrice();
                    postSubmitGoldOrder.execute();
                }
                break;
        }
    }
    /**
     * On success it always shows the payment toast. A `task_status` of 2 adds a second toast with
     * the silver coin reward. The event is posted sticky so a subscriber that registers later
     * still gets it.
     */
    public PostSubmitGoldOrder postSubmitGoldOrder = new PostSubmitGoldOrder(new AsyCallBack<GoldSubmitOrderBody>() {
        @Override
        public void onSuccess(String toast, int type, GoldSubmitOrderBody goldSubmitOrderBody) throws Exception {
            UtilToast.show("支付成功");
            if(goldSubmitOrderBody.getData().getTask_status()==2){
                UtilToast.show("奖励银币 "+goldSubmitOrderBody.getData().getCoin());
            }
            startActivity(new Intent(GoldConfirmOrderActivity.this, MyOrderActivity.class));
            EventBus.getDefault().postSticky(new MoreGoodsEvent("waitGoods", 1));
            finish();
        }

        // Shows the failure text given by the request.
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Acts only when data is non-null and `resultCode` is 0. It swaps in the picked address, shown
     * without the province prefix, and updates `prov` for the next submit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (resultCode) {
                case 0:
                    rl_empty_address.setVisibility(View.GONE);
                    rl_address.setVisibility(View.VISIBLE);
                    addressInfo = (AddressListBody.DataBean) data.getSerializableExtra("addressInfo");
                    Log.e("地址", ":" + addressInfo.getName());
                    tv_userName.setText(addressInfo.getName());
                    tv_phone.setText(addressInfo.getPhone());
                    tv_address.setText(addressInfo.getAddress());
                    prov = addressInfo.getProv();
                    break;
            }
        }
    }
}
