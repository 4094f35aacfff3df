/*
 * Shows the user's commission balance above a paged, pull-to-refresh list of commission records.
 * postMyGold, started from initData, stores the rebate value in commission and shows it in the
 * balance text. postCommission reloads page 1 on every onResume and on refresh, appends later
 * pages on load-more, and also writes its own total into the same text. The withdrawal button
 * opens PayToBankActivity only when the stored commission rounds to more than zero. The title's
 * right-hand text opens PresentRecordActivity.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.CommissionAdapter;
import com.lc.sth.shantouhui.conn.PostCommission;
import com.lc.sth.shantouhui.conn.PostMyGold;
import com.lc.sth.shantouhui.model.GoldCommission;
import com.lc.sth.shantouhui.request.MyGoldBody;
import com.lc.sth.shantouhui.utils.DoubleUtil;
import com.lc.sth.shantouhui.view.ViewTitle;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.math.BigDecimal;

public class CommissionActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;

    @BoundView(value = R.id.gold_text)
    private TextView commission_text;

    private CommissionAdapter adapter;

    @BoundView(value = R.id.btn_pay_out, isClick = true)
    private Button btn;

    /**
     * Holds the latest record response. onLoadMore reads its paging fields, so it stays null until
     * the first successful fetch.
     */
    private GoldCommission goldCommissions;

    /**
     * Set only by postMyGold. While it is null every withdrawal tap is rejected.
     */
    private String commission;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_commission, R.string.commission_text);

        viewTitle.setRightTv("提现记录");
    }

    @Override
    public void initData() {
        postMyGold.user_id=BaseApplication.BasePreferences.getUid();
        postMyGold.execute();
    }

    @Override
    public void initEvent() {
        adapter = new CommissionAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and uses plain execute(), which the success callback
                // does not treat as an append.
                postCommission.page = "1";
                postCommission.execute();
            }

            @Override
            public void onLoadMore() {
                // Another page exists when total > current_page * per_page. For example, total 25
                // with per_page 10: at page 2, 25 > 20, so page 3 is requested; at page 3, 25 > 30
                // is false and only the indicators stop.
                if (goldCommissions != null && goldCommissions.getData().getRecord().getTotal() > goldCommissions.getData().getRecord().getCurrent_page()
                        * goldCommissions.getData().getRecord().getPer_page()) {
                    // The int addition runs before the string concatenation, so current_page 2
                    // gives "3" and not "21". Type 1 routes the response into addList.
                    postCommission.page = goldCommissions.getData().getRecord().getCurrent_page() + 1 + "";
                    postCommission.execute(false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });


        View tvRight = viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type",2);
                intent.setClass(CommissionActivity.this,PresentRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // user_id is set again on every resume, so each reload uses the current uid. Returning to
        // this screen, for example after a withdrawal, refetches page 1.
        postCommission.user_id = BaseApplication.BasePreferences.getUid();
        postCommission.page = "1";
        postCommission.execute();
    }

    PostCommission postCommission = new PostCommission(new AsyCallBack<GoldCommission>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Both indicators are stopped on failure so neither the refresh nor the load-more
            // spinner is left running.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, GoldCommission goldCommission) throws Exception {
            super.onSuccess(toast, type, goldCommission);
            goldCommissions = goldCommission;
            // The balance text is overwritten here with the record total, while postMyGold writes
            // the rebate, so the text shows whichever response lands last. The commission field,
            // which gates withdrawal, is not changed here.
            commission_text.setText(goldCommission.getData().getTotal());
            if (type == 0) {
                adapter.setList(goldCommission.getData().getRecord().getData());
            } else {
                adapter.addList(goldCommission.getData().getRecord().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    public PostMyGold postMyGold = new PostMyGold(new AsyCallBack<MyGoldBody>() {
        @Override
        public void onSuccess(String toast, int type, MyGoldBody myGoldBody) throws Exception {
            commission = myGoldBody.getData().getRebate()+"";
            commission_text.setText(commission);
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_out:
                // Rounds to two places, half-up, before comparing. "0.004" becomes 0.00 and is
                // rejected, while "0.005" becomes 0.01 and is allowed.
                if (commission == null || DoubleUtil.round(Double.parseDouble(commission), 2, BigDecimal.ROUND_HALF_UP)<=0){
                    UtilToast.show("当前余额不足");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(this, PayToBankActivity.class);
                    // The unrounded commission string is passed on together with withdrawals_type
                    // "2".
                    intent.putExtra("gold_money",commission);
                    intent.putExtra("withdrawals_type","2");
                    startActivity(intent);
                }

                break;
        }
    }
}
