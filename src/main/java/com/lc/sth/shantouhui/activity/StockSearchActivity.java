/*
 * Shows a paged list of keyword search results from the PostHotNews request, always with class_id
 * "2". The keyword starts from the launching intent and is replaced by any non-empty keyword
 * entered in the title search box. onResume, pull-to-refresh and the search box all request page
 * 1, while load-more asks for the next page. The last response body kept in data decides whether a
 * next page exists. Tapping a result checks login, fetches its detail and opens it in WebActivity
 * or PdfActivity depending on the detail's state.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.HotNewsAdapter;
import com.lc.sth.shantouhui.conn.PostHotDetaile;
import com.lc.sth.shantouhui.conn.PostHotNews;
import com.lc.sth.shantouhui.request.HotDetaileBody;
import com.lc.sth.shantouhui.request.HotNewsBody;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class StockSearchActivity extends BaseActivity {
    //        搜索界面
    @BoundView(R.id.recycler)
    private XRecyclerView xRecycler;
    private HotNewsAdapter hotNewsAdapter;
    /**
     * One request object serves refresh, load-more, the search box and onResume, so each caller
     * sets class_id, keyword and page before executing. A response with type 0 replaces the
     * adapter list and any other type appends to it; load-more passes 1.
     */
    public PostHotNews postHotNews = new PostHotNews(new AsyCallBack<HotNewsBody>() {
        @Override
        public void onSuccess(String toast, int type, HotNewsBody hotNewsBody) throws Exception {
            if (hotNewsBody != null) {
                // The whole page body is kept so onLoadMore can read total, current_page and
                // per_page; a null body leaves the previous one in place.
                data = hotNewsBody.getData();
                if (type == 0)
                    hotNewsAdapter.setList(data.getData());
                else
                    hotNewsAdapter.addList(data.getData());
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // onEnd stops both spinners, whichever gesture started the request.
            xRecycler.loadMoreComplete();
            xRecycler.refreshComplete();

        }
    });
    /**
     * Null until the first non-null response; while null, load-more only stops the spinners.
     */
    private HotNewsBody.DataBeanX data;
    private String searchContent;
    /**
     * The tapped id is kept in a field because the detail callback reads it only after the async
     * reply; a second tap before that reply overwrites it.
     */
    private int web_id;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_stock_search);
        setVisibilitySearch(true);
        // The right title text works as a cancel button that just finishes the activity.
        viewTitle.setRightTv("取消");
        viewTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockSearchActivity.this.finish();
            }
        });
        returnBack();
        // Both pull-to-refresh and onResume search with this value until a keyword is searched
        // in the box.
        searchContent = getIntent().getStringExtra("search_content");
        viewTitle.getEt_search().setText(searchContent);
    }

    @Override
    public void initEvent() {
        hotNewsAdapter = new HotNewsAdapter(this);
        xRecycler.setLayoutManager(hotNewsAdapter.verticalLayoutManager(StockSearchActivity.this));
        xRecycler.setAdapter(hotNewsAdapter);
        xRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                postHotNews.class_id = "2";
                postHotNews.keyword = searchContent;
                postHotNews.page = "1";
                postHotNews.execute();

            }

            @Override
            public void onLoadMore() {
                // Example: total 25, current_page 2, per_page 10 gives 25 > 20, so page "3" is
                // requested with type 1 and appended; with total 20 the test fails and only the
                // spinners stop.
                if (data != null && data.getTotal() > data.getCurrent_page() * data.getPer_page()) {
                    postHotNews.page = (data.getCurrent_page() + 1) + "";
                    postHotNews.execute(1);
                } else {
                    xRecycler.loadMoreComplete();
                    xRecycler.refreshComplete();
                }

            }
        });

        hotNewsAdapter.setOnItemClickListener(new HotNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                web_id = id;
                // A new detail request is built on each tap, but it is sent only from the login
                // callback below.
                PostHotDetaile postHotDetaile = new PostHotDetaile(new AsyCallBack<HotDetaileBody>() {
                    @Override
                    public void onSuccess(String toast, int type, HotDetaileBody hotDetaileBody) throws Exception {
                        // State 0 passes content as the page url to WebActivity with the id as a
                        // String under "id"; any other state treats content as a file name
                        // appended to the upload base path and opens PdfActivity with the id as an
                        // int under "web_id".
                        if (hotDetaileBody.getData().getState() == 0) {
                            Intent intent = new Intent(StockSearchActivity.this, WebActivity.class);
                            intent.putExtra("newsType", 1);
                            intent.putExtra("newsData", hotDetaileBody);
                            intent.putExtra("url", hotDetaileBody.getData().getContent());
                            intent.putExtra("id", web_id + "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StockSearchActivity.this, PdfActivity.class);
                            intent.putExtra("newsType", 1);
                            intent.putExtra("pdfData", hotDetaileBody);
                            intent.putExtra("web_id", web_id);
                            intent.putExtra("url", "http://files.example/uploads/" + hotDetaileBody.getData().getContent());
                            startActivity(intent);
                        }
                    }
                });
                LoginActivity.CheckLoginStartActivity(StockSearchActivity.this, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        postHotDetaile.id = id + "";
                        // The user id is read from preferences at the moment the request is sent.
                        postHotDetaile.user_id = BaseApplication.BasePreferences.getUid();
                        postHotDetaile.execute();
                    }
                });


            }
        });

        viewTitle.getEt_search().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A non-empty typed keyword becomes the search from page 1, and refresh and resume
                // keep it as searchContent.
                String name = viewTitle.getEtSearch();
                if (!TextUtils.isEmpty(name)) {
                    searchContent = name;
                    postHotNews.class_id = "2";
                    postHotNews.keyword = name;
                    postHotNews.page = "1";
                    postHotNews.execute();
                } else {
                    UtilToast.show("请输入搜索内容");
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after WebActivity or PdfActivity, so
        // page 1 of the current keyword is requested again.
        postHotNews.class_id = "2";
        postHotNews.keyword = searchContent;
        postHotNews.page = "1";
        postHotNews.execute();
    }
}
