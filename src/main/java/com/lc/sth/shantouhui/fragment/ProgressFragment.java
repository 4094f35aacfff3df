/*
 * Shows the user's exchange records as a paged list in a pull-to-refresh XRecyclerView. One
 * PostExchangeRecords object is shared by refresh, load-more, the adapter's reload hook, onResume
 * and onHiddenChanged, and each of them sets its page field before executing. The callback keeps
 * the latest response for paging, then either replaces or appends the adapter rows. Success and
 * failure both end the refresh and load-more indicators.
 */
package com.lc.sth.shantouhui.fragment;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.SilverExProgressAdapter;
import com.lc.sth.shantouhui.conn.PostExchangeRecords;
import com.lc.sth.shantouhui.model.SilverExchangeProgress;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;

public class ProgressFragment extends BaseFragment {

    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;

    SilverExProgressAdapter adapter;

    private SilverExchangeProgress silverExchangeProgresss;

    @Override
    protected int loadViewId() {
        return R.layout.progress_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created even offline, since onResume and onHiddenChanged still send the
        // request; only the listeners are left unset when offline.
        adapter = new SilverExProgressAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(getActivity()));
        if (!UtilNetWord.isNetworkConnected()) {
            UtilToast.show("当前网络异常");
        } else {
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    postExchangeRecords.page = "1";
                    postExchangeRecords.execute();

                }

                @Override
                public void onLoadMore() {
                    // A further page exists only while total exceeds current_page × per_page:
                    // total 25, page 2, 10 per page gives 25 > 20, so page 3 is requested; total
                    // 20 stops. A null response, before any load has succeeded, also stops.
                    if (silverExchangeProgresss != null && silverExchangeProgresss.getData().getTotal() > silverExchangeProgresss.getData().getCurrent_page() * silverExchangeProgresss.getData().getPer_page()) {
                        postExchangeRecords.page = "" + (silverExchangeProgresss.getData().getCurrent_page() + 1);
                        // In the callback, type 0 replaces the rows and any other type appends
                        // them; page-1 loads use the plain execute() instead.
                        postExchangeRecords.execute(false,1);
                    } else {
                        // Both indicators are cleared so the footer does not keep spinning when no
                        // request is sent.
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                }
            });

            adapter.setOnLoad(new SilverExProgressAdapter.onLoadDataListener() {
                @Override
                public void getData() {
                    postExchangeRecords.page = "1";
                    postExchangeRecords.execute();
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // user_id and type are only set here and in onResume. The refresh and reload listeners set
        // just page, so they rely on one of these having run first.
        postExchangeRecords.user_id = BaseApplication.BasePreferences.getUid();
        postExchangeRecords.type = "1";
        postExchangeRecords.page = "1";
        postExchangeRecords.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        postExchangeRecords.user_id = BaseApplication.BasePreferences.getUid();
        postExchangeRecords.type = "1";
        postExchangeRecords.page = "1";
        postExchangeRecords.execute();
    }

    /**
     * Built as a field initializer, so it exists before onActivityCreated adds the listeners that
     * use it. Its callback touches recyclerView and adapter, which must already be set by then.
     */
    PostExchangeRecords postExchangeRecords = new PostExchangeRecords(new AsyCallBack<SilverExchangeProgress>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, SilverExchangeProgress silverExchangeProgress) throws Exception {
            super.onSuccess(toast, type, silverExchangeProgress);
            // Kept so onLoadMore can compute the next page number from this response.
            silverExchangeProgresss = silverExchangeProgress;
            if (type == 0) {
                adapter.setList(silverExchangeProgress.getData().getData());
            } else {
                adapter.addList(silverExchangeProgress.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });
}
