/*
 * Lists the stored user's exchange records of type "2" in a pull-to-refresh, load-more
 * XRecyclerView. onResume and onHiddenChanged set user_id, type and page 1 on the shared
 * PostExchangeRecords request and send it. Its callback stores the latest response, replaces the
 * adapter list when the callback type is 0 and appends otherwise. Refresh re-sends page 1, and
 * load-more asks for the page after the stored response's current_page by calling execute(false,
 * 1).
 */
package com.lc.sth.shantouhui.fragment;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.CompleteExchangeAdapter;
import com.lc.sth.shantouhui.conn.PostExchangeRecords;
import com.lc.sth.shantouhui.model.SilverExchangeProgress;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;

public class CompleteFragment extends BaseFragment{
    @Override
    protected int loadViewId() {
        return R.layout.complete_fragment;
    }

    CompleteExchangeAdapter adapter;
    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;
    /**
     * Latest successful response, null until the first one arrives; onLoadMore reads its paging
     * fields to decide whether more pages exist.
     */
    private SilverExchangeProgress silverExchangeProgresss;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created even with no network at start, since onResume still sends the
        // request and its later response reaches onSuccess.
        adapter=new CompleteExchangeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(getActivity()));
        if (UtilNetWord.isNetworkConnected()){

            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Only the page is reset; user_id and type stay as onResume or onHiddenChanged
                    // set them.
                    postExchangeRecords.page="1";
                    postExchangeRecords.execute();

                }

                @Override
                public void onLoadMore() {
                    // Example: total 25, current_page 2 and per_page 10 give 25 <= 20, which is
                    // false, so page 3 is requested. With total 20 it stops and only clears the
                    // indicators.
                    if (null==silverExchangeProgresss||silverExchangeProgresss.getData().getTotal()<=silverExchangeProgresss.getData().getCurrent_page()*silverExchangeProgresss.getData().getPer_page()){
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }else{
                        postExchangeRecords.page=""+(silverExchangeProgresss.getData().getCurrent_page()+1);
                        postExchangeRecords.execute(false,1);
                    }
                }
            });
        }else{
            UtilToast.show("当前网络异常");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs for both hiding and showing, reloading page 1 each time.
        postExchangeRecords.user_id= BaseApplication.BasePreferences.getUid();
        postExchangeRecords.type="2";
        postExchangeRecords.page="1";
        postExchangeRecords.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        postExchangeRecords.user_id= BaseApplication.BasePreferences.getUid();
        postExchangeRecords.type="2";
        postExchangeRecords.page="1";
        postExchangeRecords.execute();
    }

    PostExchangeRecords postExchangeRecords=new PostExchangeRecords(new AsyCallBack<SilverExchangeProgress>() {
        @Override
        public void onSuccess(String toast, int type, SilverExchangeProgress silverExchangeProgress) throws Exception {
            super.onSuccess(toast, type, silverExchangeProgress);
            // Stored before the list is updated, so the next load-more counts from this response's
            // page.
            silverExchangeProgresss=silverExchangeProgress;
            if (type==0) {
                adapter.setList(silverExchangeProgress.getData().getData());
            }else{
                adapter.addList(silverExchangeProgress.getData().getData());
            }
            // Both indicators are cleared on success and on failure, so neither spinner stays up.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    }) ;
}
