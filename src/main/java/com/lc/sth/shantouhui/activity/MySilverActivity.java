/*
 * Shows the user's silver coin balance and a paged list of coin records from PostMySilver.
 * Requests start at page 1 from initData, from every onResume and from pull-to-refresh. Load-more
 * asks for the next page only while the record totals show more rows. The callback writes the
 * balance into coin_text, replaces the adapter list for a first page and appends later pages, and
 * stops both spinners on success and failure. The title's right text opens ExchangeRecordActivity.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.MySilverAdapter;
import com.lc.sth.shantouhui.conn.PostMySilver;
import com.lc.sth.shantouhui.model.MySilver;
import com.lc.sth.shantouhui.view.ViewTitle;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class MySilverActivity extends BaseActivity {


    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;

    private MySilverAdapter adapter;
    @BoundView(R.id.coin_text)
    private TextView coin;
    /**
     * Latest response, kept for onLoadMore's paging numbers, which come from the nested record
     * object rather than the top-level data.
     */
    private MySilver mySilvers;
    PostMySilver postMySilver = new PostMySilver(new AsyCallBack<MySilver>() {

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Ending both spinner states on failure stops pull-to-refresh or load-more from
            // hanging after an error.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, MySilver mySilver) throws Exception {
            super.onSuccess(toast, type, mySilver);
            mySilvers = mySilver;
            coin.setText(mySilver.getData().getCoin());
            // Type 0 (a first page) replaces the list; the type 1 load-more request appends to it.
            if (type == 0) {
                adapter.setList(mySilver.getData().getRecord().getData());
            } else {
                adapter.addList(mySilver.getData().getRecord().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activtiy_my_silver, R.string.my_silver);
        viewTitle.setRightTv("银币兑换记录");
    }

    @Override
    public void initData() {
        postMySilver.user_id = BaseApplication.BasePreferences.getUid();
        postMySilver.page = "1";
        postMySilver.execute();
    }

    @Override
    public void initEvent() {
        // The view activated for the right-text slot of the title is the one that gets the click
        // handler.
        View view = viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MySilverActivity.this, ExchangeRecordActivity.class));
            }
        });
        adapter = new MySilverAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                postMySilver.page = "1";
                postMySilver.execute();
            }

            @Override
            public void onLoadMore() {
                // With record total 12, per_page 10 and current_page 1, 12 > 10, so page 2 is
                // requested; on page 2, 12 > 20 is false and no request is sent.
                if (mySilvers != null && mySilvers.getData().getRecord().getTotal() > mySilvers.getData().getRecord().getCurrent_page() * mySilvers.getData().getRecord().getPer_page()) {
                    postMySilver.page = (mySilvers.getData().getRecord().getCurrent_page() + 1) + "";
                    postMySilver.execute(false, 1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The uid is read again and the list restarts from page 1 on each resume, so the balance
        // and records reflect any changes made on other screens.
        postMySilver.user_id = BaseApplication.BasePreferences.getUid();
        postMySilver.page = "1";
        postMySilver.execute();
    }
}
