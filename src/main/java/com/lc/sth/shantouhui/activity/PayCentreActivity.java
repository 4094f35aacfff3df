/*
 * Lets the user recharge gold coins by choosing a pay method and an amount of at least 5000. The
 * grid either sets the amount or adds to it, and the three method rows update tempPayType and
 * their check images. The pay button sends a gold order request with the uid, the amount and the
 * method index. On success the order data is passed to PayAction only when the method is Alipay,
 * and a successful Alipay payment asks the MyGoldActivity callback to refresh. The title's right
 * text opens the recharge record screen.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.PayCentreGvAdapter;
import com.lc.sth.shantouhui.alipay.PayAction;
import com.lc.sth.shantouhui.conn.PostGoldPayOrder;
import com.lc.sth.shantouhui.request.GoldPayOrderBody;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.ViewTitle;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 支付中心
 */
public class PayCentreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Right-hand title text view; it is set in initViews and given its click listener in
     * initEvent, so initViews must run first.
     */
    private View rightText;
    @BoundView(isClick = true, value = R.id.gv_payCentre)
    private GridView gv_payCentre;
    @BoundView(isClick = true, value = R.id.rl_selectW)
    private RelativeLayout rl_selectW;
    @BoundView(isClick = true, value = R.id.rl_selectZ)
    private RelativeLayout rl_selectZ;
    @BoundView(isClick = true, value = R.id.rl_selectY)
    private RelativeLayout rl_selectY;
    @BoundView(R.id.et_money)
    private EditText et_money;
    @BoundView(isClick = true, value = R.id.bt_pay)
    private Button bt_pay;

    @BoundView(R.id.iv_selectW)
    private ImageView iv_selectW;
    @BoundView(R.id.iv_selectZ)
    private ImageView iv_selectZ;
    @BoundView(R.id.iv_selectY)
    private ImageView iv_selectY;

    private PayCentreGvAdapter adapter;

    /**
     * These indices are sent as the order's status field and also pick which check image is shown.
     */
    public static final int WX_TYPE = 0;
    public static final int ZFB_TYPE = 1;
    public static final int YHK_TYPE = 2;

    /**
     * Alipay is preselected, which matches the only method whose success leads to a payment call.
     */
    private int tempPayType = ZFB_TYPE;

    /**
     * Order-created callback; for WeChat or bank card no further step is taken here.
     */
    public PostGoldPayOrder postGoldPayOrder = new PostGoldPayOrder(new AsyCallBack<GoldPayOrderBody>() {
        @Override
        public void onSuccess(String toast, int type, GoldPayOrderBody goldPayOrderBody) throws Exception {
            if (tempPayType == ZFB_TYPE) {
                // The amount is read again from the field at response time, so an edit made while
                // the request runs changes the amount sent to PayAction.
                payAction.pay(Util.getStringText(et_money) , "1",
                        "金币充值", goldPayOrderBody.getData());
            }
        }
    });

    private PayAction payAction;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_paycentre, R.string.pay_center);
        viewTitle.setRightTv("充值记录");
        rightText = viewTitle.activateView(ViewTitle.TitleType.RTEXT);

        // Puts the cursor after any preset text.
        et_money.setSelection(et_money.length());
        et_money.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On an editor action, a non-empty amount below 5000 is raised to 5000; returning
                // false lets the default action run as well.
                if (!TextUtils.isEmpty(et_money.getText().toString()) && Double.parseDouble(et_money.getText().toString()) < 5000) {
                    UtilToast.show("最小金额为5000元");
                    et_money.setText("5000");

                }
                return false;
            }
        });
    }

    @Override
    public void initEvent() {
        gv_payCentre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String money = adapter.getItem(position);
                adapter.setPosition(position);
                // Items 0–2 replace the amount with the item text, and items 3–5 add the item
                // value to the current amount.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                        et_money.setText(money);
                        et_money.setSelection(money.length());
                        break;
                    case 3:
                    case 4:
                    case 5:
                        String getMoney = Util.getStringText(et_money);
                        if (TextUtils.isEmpty(getMoney))
                            getMoney = "0";
                        // Drops the first character of an item longer than one character, so an
                        // item such as "+500" adds 500; with the field at "5000" the sum is
                        // "5500".
                        if (money.length() > 1)
                            money = money.substring(1, money.length());
                        // An empty field counts as 0, so the first increment gives just the item
                        // value.
                        String addMoney = (Integer.parseInt(getMoney) + Integer.parseInt(money)) + "";
                        et_money.setText(addMoney);
                        et_money.setSelection(addMoney.length());
                        break;
                }
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayCentreActivity.this , PayRecordActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        adapter = new PayCentreGvAdapter(this);
        gv_payCentre.setAdapter(adapter);

        // PayAction is created here, after initViews and initEvent in BaseActivity's order, and
        // before any order can succeed.
        payAction = new PayAction(this) {
            @Override
            protected void onSuccess() {
                Log.e("支付宝支付", "::成功");
                // Any exception from the refresh call is printed and ignored, so the payment still
                // counts as done.
                try {
                    ((MyGoldActivity.MyGoldCallBack) getAppCallBack(MyGoldActivity.class)).onReFresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onEnd() {
                Log.e("支付宝支付", "::失败");
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_selectW:
                tempPayType = WX_TYPE;
                changeImageState(tempPayType);
                break;
            case R.id.rl_selectZ:
                tempPayType = ZFB_TYPE;
                changeImageState(tempPayType);
                break;
            case R.id.rl_selectY:
                tempPayType = YHK_TYPE;
                changeImageState(tempPayType);
                break;
            case R.id.bt_pay:
               // Empty input or any amount below 5000 stops the request; 4999 shows the toast,
               // while 5000 goes through.
               if (TextUtils.isEmpty(Util.getStringText(et_money)) || Integer.parseInt( Util.getStringText(et_money)) < 5000){
                   UtilToast.show("金币最低充值不能少于5000");
               }else{
                   postGoldPayOrder.user_id = BaseApplication.BasePreferences.getUid();
                   postGoldPayOrder.money = Util.getStringText(et_money);
                   // The method index is sent as text, for example "1" for Alipay.
                   postGoldPayOrder.status = tempPayType + "";
                   postGoldPayOrder.execute();
               }
                break;
        }
    }

    /**
     * Exactly one of the three images shows the selected state, the one matching payType.
     */
    public void changeImageState(int payType) {
        iv_selectW.setImageResource(payType == WX_TYPE ? R.mipmap.chongzhi_xuanzhong : R.mipmap.chongzhi_weixuanzhong);
        iv_selectZ.setImageResource(payType == ZFB_TYPE ? R.mipmap.chongzhi_xuanzhong : R.mipmap.chongzhi_weixuanzhong);
        iv_selectY.setImageResource(payType == YHK_TYPE ? R.mipmap.chongzhi_xuanzhong : R.mipmap.chongzhi_weixuanzhong);
    }
}
