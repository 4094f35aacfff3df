/*
 * Withdraws gold coins or commission to a bank card; the "withdrawals_type" extra picks the kind,
 * and "gold_money" is the upper limit. On load the withdrawal records for that kind are fetched,
 * and the newest record's bank details prefill the form. The submit button checks the fields in a
 * fixed order, shows the first failure as a toast, and sends the request. The screen closes only
 * when the response code is success. Touches outside the focused text field hide the keyboard.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.CoinRecords;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.conn.PostPresentMessage;
import com.lc.sth.shantouhui.conn.PostPresentRecords;
import com.lc.sth.shantouhui.utils.CashierInputFilter;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.ViewTitle;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 金币提现
 */
public class PayToBankActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.bank_name)
    private EditText bankName;
    @BoundView(R.id.bank_number)
    private EditText bankNum;
    @BoundView(R.id.where_bank)
    private EditText bankWhere;
    @BoundView(R.id.card_holder_name)
    private EditText holderName;
    @BoundView(R.id.present_money)
    private EditText presentMoney;
    @BoundView(isClick = true, value = R.id.bt_recommend)
    private Button recommend;

    /**
     * Available amount passed as text by the caller; it is parsed as a double during submission,
     * so it must be a number.
     */
    private String gold_money;
    private String withdrawals_type;
    /**
     * Kind codes compared with the intent extra and sent as the state field of both requests.
     */
    public static final String GOLD_TYPE = "1";
    public static final String COMMISSION_TYPE = "2";

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_pay_bank, R.string.gold_tx);
        // CashierInputFilter limits what can be typed into the amount field.
        presentMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
    }

    @Override
    public void initData() {
        viewTitle.setRightTv("提现记录");
        Intent intent = getIntent();
        gold_money = intent.getStringExtra("gold_money");
        withdrawals_type = intent.getStringExtra("withdrawals_type");

        TextView rightText = viewTitle.getRightTv();
        // For a type other than these two, the title and right text keep their defaults.
        if (GOLD_TYPE.equals(withdrawals_type)) {
            viewTitle.setTitleName("金币提现");
            rightText.setVisibility(View.VISIBLE);
        } else if (COMMISSION_TYPE.equals(withdrawals_type)) {
            viewTitle.setTitleName("佣金提现");
            rightText.setVisibility(View.VISIBLE);
        }
        // Fetches page 1 of past withdrawals of this kind, only so the form can be prefilled.
        postPresentRecords.user_id = BaseApplication.BasePreferences.getUid();
        postPresentRecords.state = withdrawals_type;
        postPresentRecords.page = "1";
        postPresentRecords.execute();
    }

    @Override
    public void initEvent() {
        View tvRight = viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commission opens the record screen with type 2; any other kind opens it with no
                // extra.
                if (COMMISSION_TYPE.equals(withdrawals_type)) {
                    Intent intent = new Intent(PayToBankActivity.this, PresentRecordActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(PayToBankActivity.this, PresentRecordActivity.class));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_recommend:
                String bankname = bankName.getText().toString().trim();
                String banknum = bankNum.getText().toString().trim();
                String wherebank = bankWhere.getText().toString().trim();
                String holername = holderName.getText().toString().trim();
                String presentmoney = presentMoney.getText().toString().trim();
                // Checks run from top to bottom and stop at the first failing one, so only one
                // toast is shown.
                if (TextUtils.isEmpty(bankname)) {
                    UtilToast.show("银行不能为空");
                    return;
                }
                if (TextUtils.isEmpty(banknum)) {
                    UtilToast.show("银行账号不能为空");
                    return;
                }
                if (!Util.checkBankCard(banknum)) {
                    UtilToast.show("银行账号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(wherebank)) {
                    UtilToast.show("开户行不能为空");
                    return;
                }
                if (TextUtils.isEmpty(holername)) {
                    UtilToast.show("持卡人姓名不能为空");
                    return;
                }
                if (!Util.isLegalName(holername)) {
                    UtilToast.show("持卡人姓名有误");
                    return;
                }
                if (TextUtils.isEmpty(presentmoney)) {
                    UtilToast.show("提现金额不能为空");
                    return;
                }
                // An amount of 0 or less is rejected; for example 0 fails, while 0.01 passes this
                // check.
                if (Double.parseDouble(presentmoney) <= 0) {
                    UtilToast.show("提现金额必须大于0");
                    return;
                }
                // With gold_money "100", an amount of 100 is allowed and 100.5 is rejected.
                if (Double.parseDouble(presentmoney) > Double.parseDouble(gold_money)) {
                    UtilToast.show("提现金额不得大于可提现金额");
                    return;
                }
                postPresentMessage.user_id = BaseApplication.BasePreferences.getUid();
                postPresentMessage.bank_title = bankname;
                // The branch field goes to bank_accounts and the account number to bank_number.
                postPresentMessage.bank_accounts = wherebank;
                postPresentMessage.bank_number = banknum;
                postPresentMessage.username = holername;
                postPresentMessage.money = presentmoney;
                postPresentMessage.state = withdrawals_type;
                postPresentMessage.execute();
                break;
        }
    }

    PostPresentMessage postPresentMessage = new PostPresentMessage(new AsyCallBack<PostPresentMessage.DataBean>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);

        }

        @Override
        public void onSuccess(String toast, int type, PostPresentMessage.DataBean dataBean) throws Exception {
            super.onSuccess(toast, type, dataBean);
            // The screen closes only on the success code; the error code shows the message and
            // keeps the form, and any other code does nothing.
            if (dataBean.code == Conn.CODE_SUCCESS) {
                UtilToast.show(dataBean.message);
                finish();
            } else if (dataBean.code == Conn.CODE_ERR) {
                UtilToast.show(dataBean.message);
            }
        }
    });

    PostPresentRecords postPresentRecords = new PostPresentRecords(new AsyCallBack<CoinRecords>() {
        @Override
        public void onSuccess(String toast, int type, CoinRecords coinRecords) throws Exception {
            super.onSuccess(toast, type, coinRecords);
            // Only the first record is read; a user who has never withdrawn has none to prefill.
            if (coinRecords.getData().getRecord().getData().isEmpty()) {
                return;
            }
            // Records are read in the order the server returns them.
            CoinRecords.DataBeanX.RecordBean.DataBean dataBean = coinRecords.getData().getRecord().getData().get(0);
            // Details are filled in only when the record has a bank title, so a record without one
            // leaves the fields blank.
            if (!TextUtils.isEmpty(dataBean.getBank_title())) {
                bankName.setText(dataBean.getBank_title());
                // The number is concatenated with an empty string so that setText gets a string.
                bankNum.setText(dataBean.getBank_number() + "");
                bankWhere.setText(dataBean.getBank_accounts());
                holderName.setText(dataBean.getUsername());
            }
        }
    });

    /**
     * On a press, the keyboard is hidden if the focused field is an EditText and the touch is
     * outside it. Every event is still passed on to the window.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球或者实体按键会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The press is still sent through the normal dispatch, so the view that was touched
            // receives it.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when a focused EditText is touched outside its bounds, and removes focus from
     * it as it does so.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            // The bounds come from getLocationInWindow and are compared with the event's X and Y,
            // which are taken as window coordinates here.
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                // Making the view unfocusable drops its focus, and focusable-in-touch-mode lets a
                // later tap focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }
}
