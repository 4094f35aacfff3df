/*
 * Shows the user's gold balance and a paged list of records loaded through PostGoldBills. Each
 * resume and each pull-to-refresh reloads page 1 and replaces the list. Load-more asks for the
 * next page only while total is greater than current_page times per_page, and it appends the
 * result. The last response is kept in goldBillss to work out that next page, and both callbacks
 * end the refresh and load-more spinners.
 */
package com.lc.sth.shantouhui.activity;

import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.GoldBillsAdapter;
import com.lc.sth.shantouhui.conn.PostGoldBills;
import com.lc.sth.shantouhui.model.GoldBills;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class BillsActivity extends BaseActivity {

    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;
    @BoundView(R.id.gold_text)
    private TextView gold;
    private GoldBillsAdapter adapter;
    /**
     * Latest response; onLoadMore reads its paging fields.
     */
    private GoldBills goldBillss;
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_bills,R.string.bills_string);

    }

    @Override
    public void initEvent() {
        adapter = new GoldBillsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1 with loading more on again; the success
                // callback then replaces the list.
                recyclerView.setLoadingMoreEnabled(true);
                postGoldBills.page = "1";
                postGoldBills.execute();
            }

            @Override
            public void onLoadMore() {
                // More records exist while total > current_page × per_page. For example, total 25
                // on page 2 with 10 per page gives 25 > 20, so page 3 is requested.
                if (goldBillss != null && goldBillss.getData().getRecord().getTotal() > goldBillss.getData().getRecord().getCurrent_page() * goldBillss.getData().getRecord().getPer_page()) {
                    recyclerView.setLoadingMoreEnabled(true);
                    postGoldBills.page = goldBillss.getData().getRecord().getCurrent_page() + 1 + "";
                    // Type 1 makes onSuccess append instead of replace.
                    postGoldBills.execute(false, 1);
                } else {
                    // With no pages left, load-more is switched off so the list stops asking, and
                    // both spinners are ended.
                    recyclerView.setLoadingMoreEnabled(false);
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The user id is read again on each resume before page 1 is loaded.
        postGoldBills.user_id = BaseApplication.BasePreferences.getUid();
        recyclerView.setLoadingMoreEnabled(true);
        postGoldBills.page = "1";
        postGoldBills.execute();
    }

    /**
     * The field initializer runs before initEvent and onResume, so the request object is ready for
     * both.
     */
    PostGoldBills postGoldBills = new PostGoldBills(new AsyCallBack<GoldBills>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, GoldBills goldBills) throws Exception {
            super.onSuccess(toast, type, goldBills);
            goldBillss = goldBills;
            gold.setText(goldBills.getData().getGold());
            // Type 0 replaces the list; type 1, sent by load-more, appends to it.
            if (type == 0)
                adapter.setList(goldBills.getData().getRecord().getData());
            else
                adapter.addList(goldBills.getData().getRecord().getData());
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });
}
