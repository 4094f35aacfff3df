/*
 * Shows a product's paged issue records in a pull-to-refresh list. onResume and pull-to-refresh
 * both request page 1 through the shared postIssue request. Load-more asks for the next page only
 * when the last response reports more items than the pages loaded so far cover. The single
 * callback stores each response in issue, replaces the adapter list for type 0 and appends for
 * type 1, and ends both the refresh and the load-more animation on success and on failure.
 */
package com.lc.sth.shantouhui.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.IssueAdapter;
import com.lc.sth.shantouhui.conn.PostIssue;
import com.lc.sth.shantouhui.model.IssueInfo;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class IssueActivity extends BaseActivity {

    @BoundView(R.id.xrv_recode)
    private XRecyclerView recyclerView;
    private String productId;
    private IssueAdapter adapter;
    private IssueInfo issue;
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_issue,R.string.issue_data);
        // The id read here is copied into postIssue on every resume, so a fetch runs each time the
        // screen comes back to the front.
        productId = getIntent().getStringExtra("product_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        postIssue.id = productId;
        postIssue.page = "1";
        postIssue.execute();
    }

    @Override
    public void initEvent() {
        adapter = new IssueAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                postIssue.page = "1";
                postIssue.execute();

            }

            @Override
            public void onLoadMore() {
                //判断是否大于当前页数
                if (issue!=null&&issue.getData().getTotal()>issue.getData().getCurrent_page()*issue.getData().getPer_page()){
                    postIssue.page = issue.getData().getCurrent_page()+1+"";
                    // Type 1 marks this response for appending in onSuccess.
                    postIssue.execute(false,1);
                }else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }

            }
        });
    }
    PostIssue postIssue = new PostIssue(new AsyCallBack<IssueInfo>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, IssueInfo issueInfo) throws Exception {
            super.onSuccess(toast, type, issueInfo);
            // Kept so onLoadMore can work out the next page from this response's paging numbers.
            issue = issueInfo;

            if (type == 0){
                adapter.setList(issueInfo.getData().getData());
            }else if (type == 1){
                adapter.addList(issueInfo.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });
}
