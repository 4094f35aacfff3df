/*
 * Confirms the exchange of one item, identified by the "silver_id" extra. It loads the item and
 * the user's address, lets the user pick another address and submits the order. The first
 * request's callback fills the goods views and shows either the address block or the empty-address
 * prompt. The fields name, phone, address and prov hold the consignee details. onActivityResult
 * overwrites them from a picked address. The exchange button reads name, phone and address back
 * from the text views before it sends the confirm request. prov is set only from the server or
 * from a picked address.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.conn.PostConfirmExch;
import com.lc.sth.shantouhui.conn.PostSilverExchange;
import com.lc.sth.shantouhui.dialog.ConversionSucceedDialog;
import com.lc.sth.shantouhui.dialog.ExchangeSuccessDialog;
import com.lc.sth.shantouhui.model.Confirm;
import com.lc.sth.shantouhui.model.ConfirmOrder;
import com.lc.sth.shantouhui.request.AddressListBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ConversionOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.rl_address)
    private RelativeLayout rl_address;
    @BoundView(isClick = true, value = R.id.rl_empty_address)
    private RelativeLayout rl_empty_address;
    @BoundView(isClick = true, value = R.id.bt_recommend)
    private Button exchange;
    @BoundView(R.id.shop_ic)
    private ImageView ShopImg;
    @BoundView(R.id.shop_name)
    private TextView shopName;
    @BoundView(R.id.silver_num)
    private TextView silverNum;
    @BoundView(R.id.consignee)
    private TextView consignee;
    @BoundView(R.id.consignee_phone)
    private TextView consignPhone;
    @BoundView(R.id.consignee_address)
    private TextView consignAddress;
    @BoundView(R.id.attrs)
    private TextView attrs;
    @BoundView(R.id.ll_attrs)
    private LinearLayout ll_attrs;
    private ExchangeSuccessDialog dialog;
    /**
     * Consignee details for the confirm request. prov is kept here because the address view never
     * shows the province on its own.
     */
    private String name,phone,address,prov;
    private String silver_id;
    private AddressListBody.DataBean addressInfo;

    PostSilverExchange postSilverExchange = new PostSilverExchange(new AsyCallBack<ConfirmOrder>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, ConfirmOrder confirmOrder) throws Exception {
            super.onSuccess(toast, type, confirmOrder);
            // An empty consignee name from the server means there is no address yet, so the
            // empty-address prompt takes the place of the address block.
            if (TextUtils.isEmpty(confirmOrder.getData().getAddress().getName())) {
                rl_address.setVisibility(View.GONE);
                rl_empty_address.setVisibility(View.VISIBLE);
            } else {
                rl_address.setVisibility(View.VISIBLE);
                rl_empty_address.setVisibility(View.GONE);
                prov = confirmOrder.getData().getAddress().getProv();
                address = confirmOrder.getData().getAddress().getAddress();
                name = confirmOrder.getData().getAddress().getName();
                phone = confirmOrder.getData().getAddress().getPhone();
                consignee.setText(confirmOrder.getData().getAddress().getName());
                consignPhone.setText(confirmOrder.getData().getAddress().getPhone());
                // Province and street are joined with no separator. For example, prov "Guangdong"
                // and address "X Road" show as "GuangdongX Road".
                consignAddress.setText(confirmOrder.getData().getAddress().getProv()+confirmOrder.getData().getAddress().getAddress());
            }
            // The picture path from the server is appended to a fixed host before Glide loads it
            // into the item image.
            Glide.with(ConversionOrderActivity.this).load("http://shop-api.example/"+confirmOrder.getData().getGood().getPicurl()).into(ShopImg);
            shopName.setText(confirmOrder.getData().getGood().getTitle());
            silverNum.setText(confirmOrder.getData().getGood().getMoney());
            // The attribute row is hidden when the goods have no attribute text.
            if (TextUtils.isEmpty(confirmOrder.getData().getGood().getAttr())) {
                ll_attrs.setVisibility(View.GONE);
            } else {
                ll_attrs.setVisibility(View.VISIBLE);
                attrs.setText(confirmOrder.getData().getGood().getAttr());
            }
        }
    });
    PostConfirmExch postConfirmExch = new PostConfirmExch(new AsyCallBack<Confirm>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, Confirm confirm) throws Exception {
            super.onSuccess(toast, type, confirm);
            // CODE_SUCCESS shows the dialog and CODE_ERR shows the server's message. Any other
            // code does nothing.
            if (confirm.getCode() ==Conn.CODE_SUCCESS){

                // onTrue just closes this screen, while onCancle opens the exchange records first
                // and then closes.
                ConversionSucceedDialog dialog = new ConversionSucceedDialog(ConversionOrderActivity.this) {
                    @Override
                    protected void onTrue() {
                        finish();
                    }

                    @Override
                    protected void onCancle() {
                        startVerifyActivity(ExchangeRecordActivity.class);
                        finish();
                    }
                };
                dialog.show();

            }else if (confirm.getCode()==Conn.CODE_ERR){
                UtilToast.show(confirm.getMessage());
            }

        }
    });
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_conversion_order, R.string.conversion_order);
        // Both requests send this item id.
        silver_id = getIntent().getStringExtra("silver_id");
    }

    @Override
    public void initEvent() {
        postSilverExchange.id = silver_id;
        postSilverExchange.user_id = BaseApplication.BasePreferences.getUid();
        postSilverExchange.execute(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The empty prompt and the filled address block both open the address list with
            // shopType 2 and request code 0. The choice comes back in onActivityResult.
            case R.id.rl_empty_address:
                Intent intent = new Intent(this,AddressManagementActivity.class);
                intent.putExtra("shopType",2);
                startActivityForResult(intent,0);
                break;
            case R.id.rl_address:
                Intent i = new Intent(this,AddressManagementActivity.class);
                i.putExtra("shopType",2);
                startActivityForResult(i,0);
                break;
            case R.id.bt_recommend:
                // The consignee view is empty until an address has been loaded or picked, so it
                // serves as the check that an address exists.
                if (TextUtils.isEmpty(Util.getTextViewString(consignee))){
                    UtilToast.show("请添加收货地址");
                }else {
                    // Reading from the views means a picked address is what gets sent. address is
                    // whatever the view shows: province plus street after a server load, and the
                    // street alone after a pick.
                    name = Util.getTextViewString(consignee);
                    phone = Util.getTextViewString(consignPhone);
                    address = Util.getTextViewString(consignAddress);
                    postConfirmExch.user_id = BaseApplication.BasePreferences.getUid();
                    postConfirmExch.id = silver_id;
                    postConfirmExch.name =name;
                    postConfirmExch.phone =phone;
                    postConfirmExch.prov =prov;
                    postConfirmExch.address =address;
                    postConfirmExch.execute();
                }

                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the address list without a result gives null data, and the current address stays
        // as it is.
        if (data == null) {
            return;
        }
        // Only result code 1 carries a chosen address in the "addressInfo" extra. The request code
        // is not checked.
        if (resultCode == 1) {
            rl_empty_address.setVisibility(View.GONE);
            rl_address.setVisibility(View.VISIBLE);
            addressInfo = (AddressListBody.DataBean) data.getSerializableExtra("addressInfo");
            Log.e("地址", ":" + addressInfo.getName());
            consignee.setText(addressInfo.getName());
            consignPhone.setText(addressInfo.getPhone());
            // Only the street part is shown here, and the province is held in prov alone.
            consignAddress.setText(addressInfo.getAddress());
            prov = addressInfo.getProv();
        }
    }
}
