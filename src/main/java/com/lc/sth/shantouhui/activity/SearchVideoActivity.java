/*
 * Shows video search results in a paging recycler list, filtered by a product id and a starting
 * keyword that both come from intent extras. initViews reads the extras into product_id and
 * keywords and sets up the title bar. initEvent builds the adapter, wires refresh, load-more, the
 * cancel button and the search field, and then sends the first page. All requests share
 * postVideoSearch. Its callback stores the response in searchVideos, replaces rows for type 0 and
 * appends them otherwise, and then stops the recycler's loading indicators.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.SearchVideoAdapter;
import com.lc.sth.shantouhui.conn.PostVideoSearch;
import com.lc.sth.shantouhui.model.SearchVideo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class SearchVideoActivity extends BaseActivity {

    /**
     * Defaults to an empty string, which stays in place when the extra is absent or empty.
     */
    private String product_id="";
    private String keywords="";
    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;
    private SearchVideoAdapter adapter;
    /**
     * Latest response; load-more reads its total, current_page and per_page to decide whether
     * another page exists.
     */
    private SearchVideo searchVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_search_video);
        setVisibilitySearch(true);
        viewTitle.setRightTv("取消");
        returnBack();
        Intent intent = getIntent();
        // getStringExtra is read twice, once for the emptiness test and once for the value, so
        // only a non-empty extra replaces the default.
        if (intent!=null && !TextUtils.isEmpty(intent.getStringExtra("product_id"))){
            product_id = intent.getStringExtra("product_id");
        }
        if (intent!=null && !TextUtils.isEmpty(intent.getStringExtra("search_content"))){
            keywords = intent.getStringExtra("search_content");
        }
    }

    @Override
    public void initEvent() {
        adapter = new SearchVideoAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current keyword and product_id and only restarts at page 1.
                postVideoSearch.page="1";
                postVideoSearch.execute();
            }

            @Override
            public void onLoadMore() {
                // For example, total 12, current_page 1 and per_page 10 gives 12 > 10, so page 2
                // is fetched with type 1; on page 2, 12 > 20 fails and the indicators just close.
                if(searchVideos != null && (searchVideos.getData().getTotal() > searchVideos.getData().getCurrent_page() * searchVideos.getData().getPer_page())){
                    postVideoSearch.page = "" + (searchVideos.getData().getCurrent_page() + 1);
                    postVideoSearch.execute(false,1);
                }else{
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });

        viewTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewTitle.getEt_search().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The field's text is sent as it is, with no emptiness check, so an empty field
                // searches with an empty keyword.
                String name = viewTitle.getEtSearch();
                postVideoSearch.keyword = name;
                postVideoSearch.page = "1";
                postVideoSearch.execute();
                // False leaves the editor action unconsumed, so the default IME behaviour still
                // applies.
                return false;
            }
        });
        // product_id is set only here, so every later search, refresh and page keeps the same
        // product filter.
        postVideoSearch.product_id = product_id;
        postVideoSearch.keyword = keywords;
        postVideoSearch.page = "1";
        postVideoSearch.execute();
    }

    /**
     * Built when the activity is constructed, while its callback uses adapter, which initEvent
     * assigns before the first execute.
     */
    PostVideoSearch postVideoSearch = new PostVideoSearch(new AsyCallBack<SearchVideo>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();

        }

        @Override
        public void onSuccess(String toast, int type, SearchVideo searchVideo) throws Exception {
            super.onSuccess(toast, type, searchVideo);
            searchVideos = searchVideo;
            // Load-more sends type 1 through execute(false, 1), which appends; type 0 replaces the
            // list.
            if (type==0){
                adapter.setList(searchVideo.getData().getData());
            }else {
                adapter.addList(searchVideo.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

}
