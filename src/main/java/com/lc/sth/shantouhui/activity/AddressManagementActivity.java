/*
 * Shows the signed-in user's delivery addresses in a RecyclerView and lets the user add one, mark
 * one as default, or pick one to hand back to an order screen. The list is fetched through
 * postAddressList in initData and again in every onResume, so coming back from the add screen
 * refreshes it. Setting a default goes through postSetDefaultAddress, whose success callback
 * fetches the list again. The shopType extra from the launching intent decides whether tapping an
 * item returns it as a result.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.AddressListAdapter;
import com.lc.sth.shantouhui.conn.PostAddressList;
import com.lc.sth.shantouhui.conn.PostSetDefaultAddress;
import com.lc.sth.shantouhui.request.AddressListBody;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/*
 * 收货地址管理模块
 */

public class AddressManagementActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.bt_add_address, isClick = true)
    private Button bt_add_address;
    @BoundView(R.id.recycler)
    private RecyclerView recycler;
    private AddressListAdapter adapter;
    /**
     * Caller kind: 1 or 2 makes an item tap return the address. It is -1 when the extra is absent,
     * and then item taps do nothing.
     */
    private int shopType;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_address_management, R.string.address_management);
    }

    @Override
    public void initData() {
        shopType = getIntent().getIntExtra("shopType", -1);
        loadAddressListNet();
        // The adapter holds the list and reports default clicks and item taps back through
        // OnMrClickListener, which initEvent sets.
        adapter = new AddressListAdapter(this);
        recycler.setLayoutManager(adapter.verticalLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    private void loadAddressListNet() {
        postAddressList.user_id = BaseApplication.BasePreferences.getUid();
        postAddressList.execute();
    }

    @Override
    public void initEvent() {

        adapter.setOnMrClickListener(new AddressListAdapter.OnMrClickListener() {
            @Override
            public void onMr(int addressId) {
                postSetDefaultAddress.id = addressId + "";
                postSetDefaultAddress.user_id = BaseApplication.BasePreferences.getUid();
                // The list is reloaded once the server has applied the change (see its callback).
                postSetDefaultAddress.execute();
            }

            @Override
            public void onItem(AddressListBody.DataBean address) {
                // The chosen address goes back in the addressInfo extra, and the result code tells
                // the two callers apart: 0 for shopType 1 and 1 for shopType 2.
                if (shopType == 1) {
                    Intent intent = new Intent(AddressManagementActivity.this,GoldConfirmOrderActivity.class);
                    intent.putExtra("addressInfo",address);
                    setResult(0,intent);
                    finish();
                } else if (shopType == 2) {
                    Intent intent = new Intent(AddressManagementActivity.this,ConversionOrderActivity.class);
                    intent.putExtra("addressInfo",address);
                    setResult(1,intent);
                    finish();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add_address:
                Intent intent = new Intent(this, AddNewAddressActivity.class);
                // addOrAlter 1 opens the form in create mode. The form is not started for a
                // result; the new address appears through the reload in onResume.
                intent.putExtra("addOrAlter", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public PostAddressList postAddressList = new PostAddressList(new AsyCallBack<AddressListBody>() {

        @Override
        public void onSuccess(String toast, int type, AddressListBody addressListBody) throws Exception {
            // The adapter gets the list exactly as the server returned it, replacing what it
            // showed before.
            adapter.setList(addressListBody.getData());

            // When the only address is not the default (status 0), it is made the default
            // automatically. The reload after that succeeds returns status non-zero, which stops
            // the repeat.
            if (addressListBody.getData().size() == 1 && addressListBody.getData().get(0).getStatus() == 0) {
                postSetDefaultAddress.id = addressListBody.getData().get(0).getId() + "";
                postSetDefaultAddress.user_id = BaseApplication.BasePreferences.getUid();
                postSetDefaultAddress.execute();
            }
        }
    });

    /**
     * It is shared by manual and automatic default setting, so the success toast also shows after
     * the automatic case. The list is reloaded only after the server has applied the change.
     */
    public PostSetDefaultAddress postSetDefaultAddress = new PostSetDefaultAddress(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show("设置默认地址成功");
            loadAddressListNet();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("设置默认地址失败");
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to this screen, including after the add screen closes.
        loadAddressListNet();
    }
}
