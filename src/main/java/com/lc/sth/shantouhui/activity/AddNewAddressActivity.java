/*
 * Creates a new delivery address, or edits or deletes an existing one, depending on the addOrAlter
 * extra: 2 means edit, with the record passed as the serializable addressBean extra, and 1 means
 * create. initData fills the form and the button labels for the mode. initEvent wires the title
 * bar views that initViews creates, so initViews must run first. Before a save, changeEdit
 * validates the form, then the fields are copied into the matching request object and executed.
 * Each request's callback shows a toast and closes the screen on success, while the location field
 * is filled from a map screen started with request code 100.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostAddAddress;
import com.lc.sth.shantouhui.conn.PostAlterAddress;
import com.lc.sth.shantouhui.conn.PostDeleteAddress;
import com.lc.sth.shantouhui.request.AddressListBody;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.ViewTitle;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

/*
 * 添加新收货地址、修改地址
 */

public class AddNewAddressActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.ll_location)
    private LinearLayout ll_location;
    @BoundView(isClick = true, value = R.id.rl_default_address)
    private RelativeLayout rl_default_address;
    @BoundView(R.id.et_name)
    private EditText et_name;
    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(R.id.et_address)
    private EditText et_address;
    @BoundView(R.id.tv_provinces)
    private EditText tv_provinces;
    @BoundView(isClick = true, value = R.id.bt_address)
    private Button bt_address;
    @BoundView(R.id.iv_switch)
    private ImageView iv_switch;
    /**
     * Parity of clicks on the default row, kept at 0 or 1 after each toggle. It is sent as the
     * status of a new address; edits send the stored status instead.
     */
    private int defaultSwitch = 0;
    /**
     * Mode read from the intent: 2 for edit, 1 for create, and -1 when the extra is absent.
     */
    private int addOrAlter;
    private View ivLeft;
    private View tvRtext;
    /**
     * Record being edited; it is assigned only in edit mode and read by the save and delete
     * requests.
     */
    private AddressListBody.DataBean addressBean;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_alter_and_new_address);
        setTitleName("新增地址");
        // Kept so initEvent can attach click handlers; activateView returns the title view it
        // enables.
        ivLeft = viewTitle.activateView(ViewTitle.TitleType.BACK);
        tvRtext = viewTitle.activateView(ViewTitle.TitleType.RTEXT);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        addOrAlter = intent.getIntExtra("addOrAlter", -1);
        if (addOrAlter == 2) {
            setTitleName("修改地址");
            viewTitle.setRightTv("保存");
            bt_address.setText("删除地址");
            // Cast from the serializable extra, and the four form fields are prefilled from it
            // before the user edits them.
            addressBean = (AddressListBody.DataBean) intent.getSerializableExtra("addressBean");
            et_name.setText(addressBean.getName());
            et_phone.setText(addressBean.getPhone());
            et_address.setText(addressBean.getAddress());
            tv_provinces.setText(addressBean.getProv());
        } else {
            setTitleName("新增地址");
            bt_address.setText("保存");
        }
    }

    @Override
    public void initEvent() {

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The right text view is wired in both modes, but only edit mode labels it, and its
        // handler reads addressBean, which is set only when addOrAlter is 2, so it saves only then.
        tvRtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addOrAlter == 2 && changeEdit()) {
                    // Id and status come from the original record, while the other fields are
                    // re-read from the form, so unchanged fields are sent again as shown.
                    postAlterAddress.id = addressBean.getId() + "";
                    postAlterAddress.user_id = BaseApplication.BasePreferences.getUid();
                    postAlterAddress.name = Util.getStringText(et_name);
                    postAlterAddress.address = Util.getStringText(et_address);
                    postAlterAddress.prov = Util.getTextViewString(tv_provinces);
                    postAlterAddress.phone = Util.getStringText(et_phone);
                    postAlterAddress.status = addressBean.getStatus() + "";
                    postAlterAddress.execute();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_default_address:
                // Toggle: 0 becomes 1 (odd, kg_k image) and 1 becomes 2 (even, kg_g image), then
                // the modulo stores 0, so the counter only ever holds 0 or 1.
                defaultSwitch++;
                if (defaultSwitch % 2 == 0) {
                    iv_switch.setImageResource(R.mipmap.kg_g);
                } else {
                    iv_switch.setImageResource(R.mipmap.kg_k);
                }
                defaultSwitch = defaultSwitch % 2;
                break;
            case R.id.ll_location:
                Intent intent1 = new Intent();
                intent1.setClass(this, AddressMapActivity.class);
                // Request code 100 is matched in onActivityResult to take the chosen location.
                startActivityForResult(intent1, 100);
                break;
            case R.id.bt_address:
                if (addOrAlter == 1){
                    // In create mode the request is sent only after changeEdit accepts every
                    // field; otherwise its toast explains what is missing.
                    if (changeEdit()){
                        postAddAddress.user_id = BaseApplication.BasePreferences.getUid();
                        postAddAddress.name = Util.getStringText(et_name);
                        postAddAddress.address = Util.getStringText(et_address);
                        postAddAddress.prov = Util.getTextViewString(tv_provinces);
                        postAddAddress.phone = Util.getStringText(et_phone);
                        // status is 1 when the default row was toggled an odd number of times,
                        // else 0.
                        postAddAddress.status = defaultSwitch+"";
                        postAddAddress.execute();
                    }
                }else{
                    //删除地址
                    postDeleteAddress.id = addressBean.getId() + "";
                    postDeleteAddress.user_id = BaseApplication.BasePreferences.getUid();
                    postDeleteAddress.execute();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map result started from ll_location is handled, and a cancelled pick leaves the
        // fields unchanged.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String ssq = data.getStringExtra("ssq");
            tv_provinces.setText(ssq);

            String xxa = data.getStringExtra("xxa");
            String xxn = data.getStringExtra("xxn");
            // The two extras are joined with no separator and replace whatever the user had typed
            // in the address field.
            et_address.setText(xxa + xxn);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast. For
     * example, with name and phone both empty, only the name message appears. Returns true only
     * when the name is filled, the phone is non-empty and passes UtilMatches.checkMobile, the
     * address is filled, and the province text is present.
     */
    public boolean changeEdit() {
        boolean flag = false;
        if (TextUtils.isEmpty(Util.getStringText(et_name))) {
            UtilToast.show("姓名不能为空");
        } else if (TextUtils.isEmpty(Util.getStringText(et_phone))) {
            UtilToast.show("电话不能为空");
        } else if (!UtilMatches.checkMobile(Util.getStringText(et_phone))) {
            UtilToast.show("请输入正确电话格式");
        } else if (TextUtils.isEmpty(Util.getStringText(et_address))) {
            UtilToast.show("地址不能为空");
        } else if (TextUtils.isEmpty(Util.getTextViewString(tv_provinces))) {
            UtilToast.show("请获取定位信息");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Each request object is created once with its callback and reused, and its public fields are
     * set just before execute. On success the screen closes; on failure it stays open with the
     * form intact.
     */
    public PostDeleteAddress postDeleteAddress = new PostDeleteAddress(new AsyCallBack() {


        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show("删除成功");
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("删除失败");
        }
    });
    public PostAlterAddress postAlterAddress = new PostAlterAddress(new AsyCallBack() {


        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show("修改成功");
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("修改失败");
        }
    });
    public PostAddAddress postAddAddress = new PostAddAddress(new AsyCallBack() {


        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show("添加地址成功");
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("添加失败");
        }
    });
}
