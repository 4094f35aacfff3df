/*
 * Gold balance screen. PostMyGold fetches the balance for the stored user id and writes it to the
 * label and to gold_coin. The fetch runs in initData, on every onResume, and whenever
 * MyGoldCallBack.onReFresh is called. Rows open recharge, withdrawal, bills and commission.
 * Withdrawal receives the last fetched balance through the "gold_coin" extra.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostMyGold;
import com.lc.sth.shantouhui.request.MyGoldBody;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class MyGoldActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.rl_goldCz)
    private RelativeLayout rl_goldCz;
    @BoundView(isClick = true, value = R.id.rl_goldTx)
    private RelativeLayout rl_goldTx;
    @BoundView(isClick = true, value = R.id.rl_goldZd)
    private RelativeLayout rl_goldZd;
    @BoundView(isClick = true, value = R.id.rl_commission)
    private RelativeLayout rl_commission;
    @BoundView(R.id.tv_money)
    private TextView tv_money;
    /**
     * Last balance string from the server, null until the first reply arrives, and forwarded
     * unchanged to the withdrawal screen.
     */
    private String gold_coin;

  /**
   * One shared request object; user_id is set again before each execute.
   */
  public  PostMyGold postMyGold = new PostMyGold(new AsyCallBack<MyGoldBody>() {
        @Override
        public void onSuccess(String toast, int type, MyGoldBody myGoldBody) throws Exception {
            // The balance string is shown as is, with no formatting or rounding.
            tv_money.setText(myGoldBody.getData().getGold());
            gold_coin = myGoldBody.getData().getGold();
        }
    });

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_my_gold, R.string.my_gold);
        // The right title text is set to empty.
        viewTitle.setRightTv("");
        // Registered so code holding this activity's app callback can trigger onReFresh and reload
        // the balance.
        setAppCallBack(new MyGoldCallBack());
    }

    @Override
    public void initData() {
        postMyGold.user_id = BaseApplication.BasePreferences.getUid();
        postMyGold.execute();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_goldCz:
                // 充值
                startActivity(new Intent(MyGoldActivity.this, PayCentreActivity.class));
                break;
            case R.id.rl_goldTx:
                // 提现
                Intent intent = new Intent();
                // If the balance has not arrived yet, this extra is null.
                intent.putExtra("gold_coin", gold_coin);
                intent.setClass(MyGoldActivity.this, MyGoldTxActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_goldZd:
                // 账单
                startActivity(new Intent(MyGoldActivity.this, BillsActivity.class));
                break;
            case R.id.rl_commission:
                // 佣金
                startVerifyActivity(CommissionActivity.class);
                break;
        }
    }
    public class MyGoldCallBack implements AppCallBack {
        public void onReFresh() {
            postMyGold.user_id = BaseApplication.BasePreferences.getUid();
            postMyGold.execute();
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches each time the screen returns to the foreground, so the balance is current
        // after recharge or withdrawal screens close.
        postMyGold.user_id = BaseApplication.BasePreferences.getUid();
        postMyGold.execute();
    }
}
