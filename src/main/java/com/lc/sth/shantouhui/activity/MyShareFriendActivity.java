/*
 * Lists the friends the signed-in user has recommended, loading pages from PostRecomends into an
 * XRecyclerView. onResume and pull-to-refresh both reset to page 1 and reload. Load-more asks for
 * the next page only while the last response says more rows remain. The callback keeps the latest
 * response, replaces the list for a first page or appends otherwise, switches the empty-state
 * view, and ends both spinner states. The title's right text opens the commission screen.
 */
package com.lc.sth.shantouhui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.RecomendsAdapter;
import com.lc.sth.shantouhui.conn.PostRecomends;
import com.lc.sth.shantouhui.model.RecomendsFriend;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class MyShareFriendActivity extends BaseActivity {

    @BoundView(R.id.xRecycler)
    private XRecyclerView recyclerView;

    private RecomendsAdapter adapter;

    /**
     * Latest response, kept so onLoadMore can read the current page, page size and total.
     */
    private RecomendsFriend recomendsFriends;
    PostRecomends postRecomends = new PostRecomends(new AsyCallBack<RecomendsFriend>() {

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Stopping both spinners on failure keeps a failed request from leaving the loading
            // indicators running.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, RecomendsFriend recomendsFriend) throws Exception {
            super.onSuccess(toast, type, recomendsFriend);
            recomendsFriends=recomendsFriend;
            // The empty-state view is hidden when data arrives and shown again when a first page
            // (type 0) comes back empty.
            if (recomendsFriend.getData().getData()!=null&&recomendsFriend.getData().getData().size()>0){
                ll_no_friends.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else if (type == 0) {
                ll_no_friends.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // A first page (type 0) replaces the adapter contents; later pages are appended after
            // the rows already shown.
            if (type == 0) {
                adapter.setList(recomendsFriend.getData().getData());
            } else {
                adapter.addList(recomendsFriend.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });
    @BoundView(R.id.ll_no_friend)
    private LinearLayout ll_no_friends;
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_my_share_friend, R.string.my_share_friend);
        viewTitle.setRightTv("金币返佣");
        viewTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyActivity(CommissionActivity.class);
            }
        });
    }


    @Override
    public void initEvent() {
        adapter = new RecomendsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                postRecomends.page = "1";
                postRecomends.execute();
            }

            @Override
            public void onLoadMore() {
                // With total 25, per_page 10 and current_page 2, the test is 25 > 20, so page 3 is
                // requested; at page 3 it is 25 > 30, which is false, so the spinners simply stop.
                if (recomendsFriends != null && recomendsFriends.getData().getTotal() > recomendsFriends.getData().getCurrent_page() * recomendsFriends.getData().getPer_page()) {
                    postRecomends.page = (recomendsFriends.getData().getCurrent_page() + 1) + "";
                    // Runs with type 1, so onSuccess takes the append branch and leaves the
                    // empty-state view unchanged.
                    postRecomends.execute(false, 1);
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
        // The uid is read again each time the screen resumes, and the page is reset so the list
        // restarts from the first page.
        postRecomends.user_id = BaseApplication.BasePreferences.getUid();
        postRecomends.page = "1";
        postRecomends.execute();
    }


}
