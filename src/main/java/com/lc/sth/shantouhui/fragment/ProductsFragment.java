/*
 * Lists the products the logged-in user has collected, a page at a time, and lets the user remove
 * one. Each onResume requests page 1 for the stored uid, so the list reloads whenever the fragment
 * comes back into view. Refresh and load more reuse the same postCollectionPro object and change
 * only its page. The adapter's onMr callback opens a confirm dialog; confirming sends
 * PostCollectDel, and the item is dropped from the adapter once the server reports success.
 */
package com.lc.sth.shantouhui.fragment;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.CollectionProductAdapter;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostCollectionPro;
import com.lc.sth.shantouhui.dialog.ConversionCollectionDialog;
import com.lc.sth.shantouhui.model.CollectionProduct;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * 收藏：产品
 */
public class ProductsFragment extends BaseFragment {


    @BoundView(R.id.product_ry)
    private XRecyclerView recyclerView;


    private CollectionProductAdapter adapter;
    private CollectionProduct collectionPro;
    private ConversionCollectionDialog dialog;

    @Override
    protected int loadViewId() {
        return R.layout.product_fragment_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created even offline, since onResume still sends the request.
        adapter = new CollectionProductAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(getActivity()));
        if (!UtilNetWord.isNetworkConnected()) {
            UtilToast.show("当前网络异常");
        } else {
            // Set only when online, as is the removal listener below, so offline the list neither
            // pages nor offers removal.
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Refresh reloads from page 1 with the uid set in onResume.
                    postCollectionPro.page = 1 + "";
                    postCollectionPro.execute();
                }

                @Override
                public void onLoadMore() {
                    // Another page exists only when total exceeds current_page × per_page: with
                    // total 12 and per_page 10, page 1 gives 12 > 10 so page 2 is requested, while
                    // page 2 gives 12 > 20 false so only the spinners are stopped.
                    if (collectionPro != null && collectionPro.getData().getTotal() > collectionPro.getData().getCurrent_page() * collectionPro.getData().getPer_page()) {
                        postCollectionPro.page = (collectionPro.getData().getCurrent_page() + 1) + "";
                        postCollectionPro.execute(false, 1);
                    } else {
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                }
            });
            adapter.setOnMrClickListener(new CollectionProductAdapter.OnMrClickListener() {
                @Override
                public void onMr(final String productsId, final int position) {

                    dialog = new ConversionCollectionDialog(getActivity()) {
                        @Override
                        protected void onTrue() {
                            // Removal takes the item from the adapter by its position in the
                            // adapter's whole list, which holds every page loaded.
                            PostCollectDel postCollectDel = new PostCollectDel(new AsyCallBack() {
                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    UtilToast.show("删除失败");
                                }

                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    super.onSuccess(toast, type, o);
                                    UtilToast.show(o.toString());
                                    adapter.remove((AppRecyclerAdapter.Item) adapter.getList().get(position));
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            // Sends the stored uid, a status of "2" and the productsId passed to
                            // onMr as collection_id.
                            postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                            postCollectDel.status = "2";
                            postCollectDel.collection_id = productsId + "";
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
     * Created with the fragment; its callback uses adapter and recyclerView, which
     * onActivityCreated sets, and keeps the last response for onLoadMore's paging test.
     */
    PostCollectionPro postCollectionPro = new PostCollectionPro(new AsyCallBack<CollectionProduct>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, CollectionProduct collectionProduct) throws Exception {
            super.onSuccess(toast, type, collectionProduct);
            collectionPro = collectionProduct;
            // Type 0 replaces the rows and any other type appends them; success and failure both
            // stop the spinners.
            if (type == 0) {
                adapter.setList(collectionProduct.getData().getData());
            } else {
                adapter.addList(collectionProduct.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, offline too, so the list is fetched again from page 1 each time
        // the fragment returns to view.
        postCollectionPro.user_id = BaseApplication.BasePreferences.getUid();
        postCollectionPro.page = 1 + "";
        postCollectionPro.execute(true);
    }
}
