/*
 * Searches news by keyword and lists the results in a pull-to-refresh, load-more XRecyclerView.
 * initViews takes the starting keyword from the Intent and shows it in the title's search box.
 * initEvent fires the first page request, and later refreshes, editor actions and load-more all
 * reuse the single postHotNews request, changing only keyword and page. Tapping a result requires
 * login, fetches the article's detail and opens it in a web or PDF viewer depending on its state.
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

public class SearchNewsActivity extends BaseActivity {

    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;
    private HotNewsAdapter hotNewsAdapter;
    /**
     * Holds the paging block of the latest successful response and is null until the first one
     * arrives; onLoadMore reads it.
     */
    private HotNewsBody.DataBeanX data;
    private String searchContent;
    private int web_id;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_search_news);
        setVisibilitySearch(true);
        viewTitle.setRightTv("取消");
        viewTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNewsActivity.this.finish();
            }
        });
        returnBack();
        Intent intent = getIntent();
        searchContent = intent.getStringExtra("search_content");
        viewTitle.getEt_search().setText(searchContent);
    }


    /**
     * 请求搜索新闻关键字接口
     * class_id==1
     * keyword: 搜索的关键字
     * page:1
     */
    public PostHotNews postHotNews = new PostHotNews(new AsyCallBack<HotNewsBody>() {
        // Type 0 replaces the adapter's list and any other type appends; onLoadMore is the only
        // caller that passes a type, 1, to execute. A null body leaves both the list and data
        // unchanged.
        @Override
        public void onSuccess(String toast, int type, HotNewsBody hotNewsBody) throws Exception {
            if (hotNewsBody != null) {
                data = hotNewsBody.getData();
                if (type == 0) {
                    hotNewsAdapter.setList(data.getData());
                } else {
                    hotNewsAdapter.addList(data.getData());
                }
            }
        }

        // Stops both the refresh and the load-more indicators, whichever gesture started the
        // request.
        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    public void initEvent() {
        hotNewsAdapter = new HotNewsAdapter(this);
        recyclerView.setAdapter(hotNewsAdapter);
        recyclerView.setLayoutManager(hotNewsAdapter.verticalLayoutManager(this));
        // The search always uses class_id "1", which no later call changes.
        postHotNews.class_id = "1";
        postHotNews.keyword = searchContent;
        postHotNews.page = "1";
        postHotNews.execute();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current keyword and restarts at page 1, replacing the list.
                postHotNews.page = "1";
                postHotNews.execute();
            }

            @Override
            public void onLoadMore() {

                // More pages exist only while the total exceeds the items the pages so far hold.
                // With total 25 and per_page 10, page 2 gives 25 > 20 and page 3 is requested,
                // while on page 3 the check 25 > 30 fails and the indicators simply stop. Before
                // any response data is null and nothing is requested.
                if (data != null && data.getTotal() > data.getCurrent_page() * data.getPer_page()) {
                    postHotNews.page = "" + (data.getCurrent_page() + 1);
                    postHotNews.execute(1);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            }
        });
        viewTitle.getEt_search().setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The box's current text becomes the keyword and the search restarts at page 1,
                // replacing the old results; an empty box only shows a prompt. Returning false
                // leaves the action unconsumed.
                String name = viewTitle.getEtSearch();
                if (!TextUtils.isEmpty(name)) {
                    postHotNews.keyword = name;
                    postHotNews.page = "1";
                    postHotNews.execute();
                } else {
                    UtilToast.show("请输入搜索内容");
                }
                return false;
            }
        });


        /*
         * 这里要根据返回的字段来判断是跳转Web界面还是PDF界面
         * */
        hotNewsAdapter.setOnItemClickListener(new HotNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int id) {
                // Stored in a field, so a second fast tap overwrites it; the callback below
                // therefore reads its own tap's id.
                web_id = id;
                final PostHotDetaile postHotDetaile = new PostHotDetaile(new AsyCallBack<HotDetaileBody>() {
                    @Override
                    public void onSuccess(String toast, int type, HotDetaileBody hotDetaileBody) throws Exception {
                        // State 0 opens WebActivity with the returned content used directly as the
                        // URL and the id as a String. Any other state opens PdfActivity, putting
                        // the uploads path in front of the content and passing the id as an int
                        // under web_id.
                        if (hotDetaileBody.getData().getState() == 0) {
                            Intent intent = new Intent(SearchNewsActivity.this, WebActivity.class);
                            intent.putExtra("newsType", 0);
                            intent.putExtra("newsData", hotDetaileBody);
                            intent.putExtra("url", hotDetaileBody.getData().getContent());
                            intent.putExtra("id", "" + id);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SearchNewsActivity.this, PdfActivity.class);
                            intent.putExtra("newsType", 0);
                            intent.putExtra("pdfData", hotDetaileBody);
                            intent.putExtra("web_id", id);
                            intent.putExtra("url", "http://api-host.example/uploads/" + hotDetaileBody.getData().getContent());
                            startActivity(intent);
                        }
                    }
                });
                // The detail request is filled and sent only from LoginActivity's login()
                // callback, carrying the logged-in user's id with the article id.
                LoginActivity.CheckLoginStartActivity(SearchNewsActivity.this, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        postHotDetaile.id = "" + id;
                        postHotDetaile.user_id = BaseApplication.BasePreferences.getUid();
                        postHotDetaile.execute();
                    }
                });
            }
        });
    }

}
