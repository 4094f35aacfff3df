/*
 * Lists the entries of the GoldCollection response for the user id kept in preferences, as a paged
 * list with pull-to-refresh and load-more, and lets a long press delete one entry. onResume
 * requests page 1 through postGoldCollection. Its callback replaces the adapter's list, or appends
 * when load-more passed type 1, and keeps the response for onLoadMore's page arithmetic.
 * Confirming the long-press dialog sends PostCollectDel, and a successful reply removes the row
 * from the adapter by position.
 */
package com.lc.sth.shantouhui.fragment;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.CollectionGoldAdapter;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostGoldCollection;
import com.lc.sth.shantouhui.dialog.ConversionCollectionDialog;
import com.lc.sth.shantouhui.model.GoldCollection;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;

public class StoreFragment extends BaseFragment {
    private ConversionCollectionDialog dialog;
    private CollectionGoldAdapter adapter;
    @BoundView(R.id.gold_recycler)
    private XRecyclerView recyclerView;
    /**
     * Last page response received. Load-more reads its paging numbers from it.
     */
    private GoldCollection goldCollections;

    @Override
    protected int loadViewId() {
        return R.layout.store_fragment_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created even offline, since onResume still sends the request; the
        // listeners are only set up when online.
        adapter = new CollectionGoldAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(getActivity()));
        // Offline, only the toast appears; no loading or long-press listener is attached, so
        // refresh, load-more and delete are unavailable on this view.
        if (!UtilNetWord.isNetworkConnected()) {
            UtilToast.show("当前网络异常");
        } else {
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Only the page is reset, since user_id was already filled in by onResume.
                    postGoldCollection.page = "1";
                    postGoldCollection.execute();
                }

                @Override
                public void onLoadMore() {
                    // More rows remain when total > current_page * per_page. For example, total 31
                    // with per_page 10: page 3 covers 30 < 31, so page 4 is fetched, while on page
                    // 4, 40 ≥ 31 ends paging. A null goldCollections, before any reply, also ends
                    // it.
                    if (goldCollections != null && goldCollections.getData().getTotal() > goldCollections.getData().getCurrent_page() * goldCollections.getData().getPer_page()) {
                        postGoldCollection.page = (goldCollections.getData().getCurrent_page() + 1) + "";
                        // Passing type 1 routes the reply to addList in onSuccess.
                        postGoldCollection.execute(false, 1);
                    } else {
                        // No request is sent on this path, so the indicators must be stopped here
                        // rather than in the callback.
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                }
            });
            adapter.setListener(new CollectionGoldAdapter.onLongListenter() {
                @Override
                public void onMake(String collection_id, int position) {
                    // The dialog is rebuilt on each long press so its onTrue holds the
                    // collection_id and position of that press.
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
                                    // Shows the string form of the response object returned by the
                                    // delete.
                                    UtilToast.show(o.toString());
                                    // The item is looked up by position in the adapter's list,
                                    // which holds every page loaded.
                                    adapter.getList().remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                            // This status value is what sets this delete apart from those sent
                            // with the same request class by the other collection fragments.
                            postCollectDel.status = "3";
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
     * Created along with the fragment, but its callbacks use adapter and recyclerView. Those are
     * ready because onActivityCreated runs before onResume triggers the first request.
     */
    PostGoldCollection postGoldCollection = new PostGoldCollection(new AsyCallBack<GoldCollection>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Both indicators are stopped on failure so no spinner is left running.
            // goldCollections keeps the previous reply, so load-more retries the same page.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, GoldCollection goldCollection) throws Exception {
            super.onSuccess(toast, type, goldCollection);
            // Overwritten on every reply, including page 1, so a refresh resets load-more to
            // continue from page 2.
            goldCollections = goldCollection;
            if (type == 0) {
                adapter.setList(goldCollection.getData().getData());
            } else {
                adapter.addList(goldCollection.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 and replaces earlier pages. The refresh handler relies
        // on the user_id set here.
        postGoldCollection.user_id = BaseApplication.BasePreferences.getUid();
        postGoldCollection.page = "1";
        postGoldCollection.execute();
    }
}
