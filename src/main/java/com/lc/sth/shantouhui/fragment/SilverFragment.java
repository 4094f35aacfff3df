/*
 * Lists the entries of the SilverCollection response for the user id kept in preferences, as a
 * paged list with pull-to-refresh and load-more, and lets a long press delete one entry. onResume
 * asks for page 1. The postSilver callback either replaces the adapter's list or, for load-more
 * (type 1), appends to it. The callback also stores the response so onLoadMore can work out the
 * next page. A long press opens a confirmation dialog whose confirm sends PostCollectDel and, on
 * success, drops the row locally.
 */
package com.lc.sth.shantouhui.fragment;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.SilverCollectionAdapter;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostSilver;
import com.lc.sth.shantouhui.dialog.ConversionCollectionDialog;
import com.lc.sth.shantouhui.model.SilverCollection;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;

public class SilverFragment extends BaseFragment {
   @BoundView(R.id.silver_recy)
    private XRecyclerView recyclerView;
    private SilverCollectionAdapter adapter;
    private  ConversionCollectionDialog dialog;
    /**
     * Last page response received. Load-more reads its paging numbers from it.
     */
    private SilverCollection silverCollections;
    @Override
    protected int loadViewId() {
        return R.layout.silver_fragment_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created even offline, since onResume still sends the request; the
        // listeners are only set up when online.
        adapter = new SilverCollectionAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(getActivity()));
        // When offline only a toast is shown, and neither the loading listener nor the long-press
        // listener is set, so there is no pull-to-refresh, load-more or delete on this view.
        if (!UtilNetWord.isNetworkConnected()) {
            UtilToast.show("当前网络异常");
        } else {
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Refresh reuses the user_id that onResume already set, so only the page needs
                    // resetting.
                    postSilver.page = "1";
                    postSilver.execute();
                }

                @Override
                public void onLoadMore() {
                    // A further page exists when the total exceeds the rows covered so far. With
                    // total 25, per_page 10 and current_page 2, 25 > 20, so page 3 is requested;
                    // on page 3, 30 is not below 25, so nothing is requested. Before the first
                    // response arrives silverCollections is null and no request is made.
                    if (silverCollections != null && silverCollections.getData().getTotal() > silverCollections.getData().getCurrent_page() * silverCollections.getData().getPer_page()) {
                        postSilver.page = (silverCollections.getData().getCurrent_page() + 1) + "";
                        // Type 1 is what makes onSuccess append the page rather than replace the
                        // list.
                        postSilver.execute(false, 1);
                    } else {
                        // Both indicators are stopped here because no request will run, so the
                        // callbacks will not stop them.
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                }
            });

            adapter.setListener(new SilverCollectionAdapter.onLongListenter() {
                @Override
                public void onMake(String collection_id, int position) {
                    // A new dialog is built for each long press so that onTrue captures this
                    // press's collection_id and position.
                    dialog = new ConversionCollectionDialog(getActivity()) {
                        @Override
                        protected void onTrue() {
                            PostCollectDel postCollectDel = new PostCollectDel(new AsyCallBack() {
                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    UtilToast.show("删除失败");
                                }

                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    super.onSuccess(toast, type, o);
                                    // The success toast shows the response object's string form.
                                    UtilToast.show(o.toString());
                                    // The item is looked up by position in the adapter's list,
                                    // which holds every page loaded.
                                    adapter.getList().remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                            // The status value is the only field that differs from the deletes
                            // sent by the other collection fragments, which use the same request
                            // class.
                            postCollectDel.status = "4";
                            postCollectDel.collection_id = collection_id + "";
                            postCollectDel.execute();
                        }

                        @Override
                        protected void onCancle() {

                        }
                    };
                    dialog.show();

                }
            });

        }
    }

    /**
     * Built with the fragment instance, before any view exists. Its callbacks touch adapter and
     * recyclerView, which onActivityCreated prepares before onResume sends the first request.
     */
    PostSilver postSilver = new PostSilver(new AsyCallBack<SilverCollection>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Stopping both indicators on failure keeps a refresh or load-more spinner from
            // staying up. The stored response is left untouched, so the next load-more asks for
            // the same page again.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, SilverCollection silverCollection) throws Exception {
            super.onSuccess(toast, type, silverCollection);
            // Stored for page 1 as well, so after a refresh load-more starts again from page 2.
            silverCollections = silverCollection;
            if(type == 0){
                adapter.setList(silverCollection.getData().getData());
            } else{
                adapter.addList(silverCollection.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the fragment, so the list is reloaded from page 1 and earlier
        // pages are replaced. user_id is set here because the refresh handler does not set it.
        postSilver.user_id = BaseApplication.BasePreferences.getUid();
        postSilver.page = "1";
        postSilver.execute();
    }

}
