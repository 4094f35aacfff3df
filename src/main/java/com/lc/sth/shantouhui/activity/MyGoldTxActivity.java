/*
 * Withdrawal screen. It first shows the balance passed in the "gold_coin" extra, then replaces it
 * with a fresh PostMyGold reply on each onResume. The withdraw button opens PayToBankActivity with
 * the balance only when it rounds above zero; otherwise it shows an insufficient-balance toast.
 * The right title button opens the withdrawal records.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostMyGold;
import com.lc.sth.shantouhui.request.MyGoldBody;
import com.lc.sth.shantouhui.utils.DoubleUtil;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.math.BigDecimal;

public class MyGoldTxActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.cash_money_text)
    private TextView money_text;
    @BoundView(value = R.id.bt_withdraw, isClick = true)
    private Button bt_withdraw;
    /**
     * Balance as a string: the intent value first, then each server reply.
     */
    private String gold_coin;

    public PostMyGold postMyGold = new PostMyGold(new AsyCallBack<MyGoldBody>() {
        @Override
        public void onSuccess(String toast, int type, MyGoldBody myGoldBody) throws Exception {
            gold_coin = myGoldBody.getData().getGold();
            // The label here uses a different prefix from the one set in initViews.
            money_text.setText("我的提现金额" + gold_coin);
        }
    });
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_gold_tx, R.string.gold_tx);
        // The right title is given text and a click listener; onClick tells it apart by its
        // tv_right id.
        viewTitle.setRightTv("提现记录");
        viewTitle.getRightTv().setOnClickListener(this);
        // Starting value only, shown until the first server reply overwrites it.
        gold_coin = getIntent().getStringExtra("gold_coin");
        money_text.setText("可提现金额" + gold_coin);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(MyGoldTxActivity.this,PresentRecordActivity.class));
                break;
            case R.id.bt_withdraw:
                // Until a balance has arrived gold_coin is null and the tap waits for it.
                if (gold_coin == null) {
                    break;
                }
                // Parsed and rounded to 2 places half-up before comparing: "0.004" gives 0.00 and
                // is refused, while "12.5" passes. A non-numeric string makes parseDouble throw.
                if (DoubleUtil.round(Double.parseDouble(gold_coin),2,BigDecimal.ROUND_HALF_UP)<= 0) {
                    UtilToast.show("当前余额不足");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyGoldTxActivity.this, PayToBankActivity.class);
                    // The unrounded string is forwarded, together with a withdrawals_type of "1".
                    intent.putExtra("gold_money", gold_coin);
                    intent.putExtra("withdrawals_type", "1");
                    startActivity(intent);
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume updates the balance after returning from PayToBankActivity.
        postMyGold.user_id = BaseApplication.BasePreferences.getUid();
        postMyGold.execute();
    }
}
