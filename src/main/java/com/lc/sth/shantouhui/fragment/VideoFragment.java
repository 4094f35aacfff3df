/*
 * Lists the entries of the CollectionVideo response for the user id kept in preferences, as a
 * paged list with pull-to-refresh and load-more, and lets a long press delete one entry. onResume
 * asks postVideoCollection for page 1. The callback stores each reply for onLoadMore and either
 * replaces the adapter's list or appends to it when type is 1. A long press builds a confirmation
 * dialog; confirming sends PostCollectDel with the pressed id, and success removes that row from
 * the adapter.
 */
package com.lc.sth.shantouhui.fragment;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.CollectionVideoAdapter;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostVideoCollection;
import com.lc.sth.shantouhui.dialog.ConversionCollectionDialog;
import com.lc.sth.shantouhui.model.CollectionVideo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;

public class VideoFragment extends BaseFragment {
   @BoundView(R.id.video_rey)
    private XRecyclerView recyclerView;
    private CollectionVideoAdapter adapter;
    /**
     * Last page response received. Load-more reads its paging numbers from it.
     */
    private CollectionVideo collectionVideos;
    private ConversionCollectionDialog dialog;

    @Override
    protected int loadViewId() {
        return R.layout.video_fragment_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created even offline, since onResume still sends the request; the
        // listeners are only set up when online.
        adapter = new CollectionVideoAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(getActivity()));
        // Without a network only the toast is shown; the loading and long-press listeners are
        // skipped, so this view gets no refresh, load-more or delete.
        if(!UtilNetWord.isNetworkConnected()){
            UtilToast.show("当前网络异常");
        }else{
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // user_id is left as onResume set it; only the page goes back to 1.
                    postVideoCollection.page = "1";
                    postVideoCollection.execute();
                }

                @Override
                public void onLoadMore() {
                    // Paging continues while the total is larger than the rows already covered.
                    // With total 12 and per_page 5, page 2 covers 10 < 12, so page 3 is requested,
                    // and on page 3, 15 ≥ 12 stops it. With no reply yet (null) nothing is
                    // requested.
                    if(collectionVideos != null&&collectionVideos.getData().getTotal()>collectionVideos.getData().getCurrent_page() * collectionVideos.getData().getPer_page()){
                        postVideoCollection.page = (collectionVideos.getData().getCurrent_page()+1)+"";
                        // The type argument 1 makes onSuccess append this page instead of
                        // replacing the list.
                        postVideoCollection.execute(false,1);
                    }else{
                        // No request runs on this branch, so the callback cannot stop the
                        // indicators and it is done here.
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                }
            });

            adapter.setOnLongClickListener(new CollectionVideoAdapter.onLongsClickListener() {
                @Override
                public void onLong(String video_id, int position) {
                    // A fresh dialog per long press lets onTrue keep this press's video_id and
                    // position.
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
                                    // The toast text is the string form of the delete response
                                    // object.
                                    UtilToast.show(o.toString());
                                    // The item is looked up by position in the adapter's list,
                                    // which holds every page loaded.
                                    adapter.getList().remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                            // The status is the one value that differs from the deletes the other
                            // collection fragments send through the same request class; the
                            // pressed video_id goes in as collection_id.
                            postCollectDel.status = "1";
                            postCollectDel.collection_id = video_id+"";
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
     * Built when the fragment object is created, yet its callbacks need adapter and recyclerView.
     * onActivityCreated sets them up before onResume sends the first request.
     */
    PostVideoCollection postVideoCollection = new PostVideoCollection(new AsyCallBack<CollectionVideo>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Failure still stops both indicators so no spinner stays up. collectionVideos is not
            // changed, so the next load-more asks for the same page.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, CollectionVideo collectionVideo) throws Exception {
            super.onSuccess(toast, type, collectionVideo);
            // Replaced on every reply, page 1 included, which makes load-more follow on from page
            // 2 after a refresh.
            collectionVideos = collectionVideo;
            if(type == 0){
                adapter.setList(collectionVideo.getData().getData());
            }else{
                adapter.addList(collectionVideo.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        // Called on each return to the fragment, so earlier pages are dropped and page 1 is loaded
        // again. The refresh handler reuses this user_id.
        postVideoCollection.user_id =BaseApplication.BasePreferences.getUid();
        postVideoCollection.page = "1" ;
        postVideoCollection.execute();
    }


}
