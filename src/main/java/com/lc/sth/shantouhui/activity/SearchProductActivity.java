/*
 * Shows product search results in a paging recycler list. The first query uses the keyword from
 * the launching intent, and a new query runs each time the user submits the title-bar search
 * field. Every request goes through the shared postProductList. Its callback keeps the latest
 * response in productInfos, replaces or appends the adapter's rows, and ends the recycler's
 * refresh and load-more indicators. Load-more reads the paging numbers from productInfos, so it
 * only asks for a further page once a response has arrived.
 */
package com.lc.sth.shantouhui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.ProductListAdapter;
import com.lc.sth.shantouhui.conn.PostProductList;
import com.lc.sth.shantouhui.model.ProductInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class SearchProductActivity extends BaseActivity  {
    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;
    private ProductListAdapter adapter;
    /**
     * Latest successful response; onLoadMore compares its total against current_page times
     * per_page to decide whether another page exists.
     */
    private ProductInfo productInfos;
    private String searchContent;
    /**
     * Both outcomes end the refresh and load-more states, so the recycler's spinner stops whether
     * the request failed or succeeded.
     */
    public PostProductList postProductList =new PostProductList(new AsyCallBack<ProductInfo>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, ProductInfo productInfo) throws Exception {
            super.onSuccess(toast, type, productInfo);
            productInfos =productInfo;
            // Load-more calls execute(false, 1), so a type of 1 lands in the append branch; type 0
            // replaces the whole list with the returned page.
            if (type==0){
                adapter.setList(productInfo.getData().getData());
            }else {
                adapter.addList(productInfo.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    public void initViews() {
        setContentView(R.layout.activity_search_product);
        setVisibilitySearch(true);
        viewTitle.setRightTv("取消");
        viewTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        returnBack();
        // The extra is kept in searchContent because initEvent sends it as the first query's
        // keyword.
        searchContent = getIntent().getStringExtra("search_content");
        viewTitle.getEt_search().setText(searchContent);
    }

    @Override
    public void initEvent() {
        adapter = new ProductListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        viewTitle.getEt_search().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = viewTitle.getEtSearch();

                // A blank field only shows a toast and sends nothing, so the list keeps its
                // current rows.
                if (!TextUtils.isEmpty(name)){
                    // A new keyword clears the other four filters and restarts at page 1.
                    initData("","",""  ,"",name,"1");
                }else{
                    UtilToast.show("请输入搜索内容");
                }
                // Returning false leaves the editor action unconsumed, so the field's default IME
                // handling still runs.
                return false;
            }
        });
        initData("","",""  ,"",searchContent,"1");
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh only resets the page; the keyword and filters from the last initData
                // call stay on the shared request.
                postProductList.page="1";
                postProductList.execute();
            }

            @Override
            public void onLoadMore() {
                // With total 25, current_page 2 and per_page 10, 25 > 20, so page 3 is requested;
                // at page 3, 25 > 30 fails and the indicators are simply closed.
                if(productInfos != null && (productInfos.getData().getTotal() > productInfos.getData().getCurrent_page() * productInfos.getData().getPer_page())){
                    postProductList.page = "" + (productInfos.getData().getCurrent_page() + 1);
                    postProductList.execute(false,1);
                }else{
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });

    }
    /**
     * Writes all six request fields before executing, so no filter from an earlier search carries
     * over.
     */
    private void initData(String intelligent_order, String risk,String state  ,String type ,String keyword ,String page ){
        postProductList.intelligent_order=intelligent_order;
        postProductList.risk=risk;
        postProductList.state=state;
        postProductList.type=type;
        postProductList.keyword=keyword;
        postProductList.page=page;
        postProductList.execute(this,true);
    }


}
