/*
 * Shows the user's gold balance and a paged list of recharge records. Each resume reloads page 1.
 * Pull-to-refresh also reloads page 1, and load-more asks for the next page only while the last
 * response reports more records than the pages fetched so far. The shared callback replaces the
 * list for a type 0 call and appends for other types, and it stops both loading indicators on
 * success and on failure.
 */
package com.lc.sth.shantouhui.activity;

import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.RechargeRecordsAdapter;
import com.lc.sth.shantouhui.conn.PostRechargeRecords;
import com.lc.sth.shantouhui.model.RechargeRecords;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class PayRecordActivity extends BaseActivity {

    @BoundView(R.id.xRecycler)
    private XRecyclerView recyclerView;

    private RechargeRecordsAdapter adapter;

    /**
     * Last successful response; load-more reads its page counters and stays null until the first
     * load succeeds.
     */
    private RechargeRecords rechargeRecordss;
    @BoundView(R.id.gold_money)
    private TextView goldMoney;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_pay_record, R.string.pay_record);
    }

    @Override
    public void initEvent() {
        adapter = new RechargeRecordsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses the user_id set in onResume and only resets the page.
                postRechargeRecords.page = 1 + "";
                postRechargeRecords.execute();
            }

            @Override
            public void onLoadMore() {
                // More pages exist while total > current_page × per_page; for example total 25,
                // page 2, 10 per page gives 25 > 20, so page 3 is requested.
                if (rechargeRecordss != null && rechargeRecordss.getData().getRecord().getTotal() > rechargeRecordss.getData().getRecord().getCurrent_page() * rechargeRecordss.getData().getRecord().getPer_page()) {
                    postRechargeRecords.page = (rechargeRecordss.getData().getRecord().getCurrent_page() + 1) + "";
                    // The type argument 1 makes the callback append instead of replace.
                    postRechargeRecords.execute(false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    /**
     * Reloading here refreshes the balance and the list each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        postRechargeRecords.user_id = BaseApplication.BasePreferences.getUid();
        postRechargeRecords.page = 1 + "";
        postRechargeRecords.execute();
    }

    PostRechargeRecords postRechargeRecords = new PostRechargeRecords(new AsyCallBack<RechargeRecords>() {

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, RechargeRecords rechargeRecords) throws Exception {
            super.onSuccess(toast, type, rechargeRecords);
            rechargeRecordss = rechargeRecords;
            goldMoney.setText(rechargeRecords.getData().getGold()+"");
            // Type 0 comes from a plain execute(), used by onResume and refresh, and replaces the
            // list.
            if (type == 0) {
                adapter.setList(rechargeRecords.getData().getRecord().getData());
            } else {
             adapter.addList(rechargeRecords.getData().getRecord().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

}
