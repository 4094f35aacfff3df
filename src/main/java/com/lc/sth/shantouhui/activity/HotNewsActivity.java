/*
 * Shows two tabs in one XRecyclerView: a paged news list and a paged video list. Tapping a tab
 * swaps the layout manager and adapter. requestType records the active tab (0 for news, 1 for
 * videos) and steers refresh, load-more and the search icon. Each list request has its own
 * callback, which stores page metadata (data or dataVideo) for the next load-more check. Tapping a
 * news item goes through the login check, fetches its detail and opens a web or PDF viewer
 * depending on the detail's state. A sticky MoreVideosEvent switches straight to the video tab,
 * and onResume reloads the first page of the current tab.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.HotNewsAdapter;
import com.lc.sth.shantouhui.adapter.HotVideoAdapter;
import com.lc.sth.shantouhui.conn.PostHotDetaile;
import com.lc.sth.shantouhui.conn.PostHotNews;
import com.lc.sth.shantouhui.conn.PostHotVideos;
import com.lc.sth.shantouhui.event.MoreVideosEvent;
import com.lc.sth.shantouhui.request.HotDetaileBody;
import com.lc.sth.shantouhui.request.HotNewsBody;
import com.lc.sth.shantouhui.request.HotVideoBody;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 热闻和热视频的显示
 */
public class HotNewsActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.xRecycler)
    private XRecyclerView xRecycler;
    @BoundView(value = R.id.rl_jokeOne, isClick = true)
    private ViewGroup rl_jokeOne;
    @BoundView(value = R.id.rl_jokeTwo, isClick = true)
    private ViewGroup rl_jokeTwo;
    private HotNewsAdapter hotNewsAdapter;
    /**
     * 0 selects the news tab and 1 the video tab; the field starts at 0, so the news tab is the
     * one shown first.
     */
    public int requestType;
    /**
     * The two tab views handed to changeState, which receives the selected view together with this
     * list.
     */
    private List<ViewGroup> viewGroupList;
    private HotVideoAdapter hotVideoAdapter;
    /**
     * Metadata of the last news page; load-more uses it to decide whether a further news page
     * exists.
     */
    private HotNewsBody.DataBeanX data;
    /**
     * Same role as data, for the video tab.
     */
    private HotVideoBody.DataBeanX dataVideo;
    /**
     * Id of the last tapped news item, passed on to PdfActivity when the detail turns out to be a
     * PDF.
     */
    private int web_id;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_hot_news, R.string.hot_news);
        viewTitle.setRightImg(R.mipmap.ss_2);
        viewTitle.getRightImg().setOnClickListener(this);
        viewGroupList = new ArrayList<>();
        viewGroupList.add(rl_jokeOne);
        viewGroupList.add(rl_jokeTwo);
    }

    @Override
    public void initData() {
        postHotNews.class_id = "1";
        postHotNews.page = "1";
        // Only the news list is requested here, matching the initial requestType of 0.
        postHotNews.execute();
        hotNewsAdapter = new HotNewsAdapter(this);
        hotVideoAdapter = new HotVideoAdapter(this);
        xRecycler.setLayoutManager(hotNewsAdapter.verticalLayoutManager(getApplication()));
        xRecycler.setAdapter(hotNewsAdapter);
        xRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1 of whichever tab is active; the news refresh also
                // clears any search keyword.
                if (requestType == 0) {
                    postHotNews.class_id = "1";
                    postHotNews.keyword = "";
                    postHotNews.page = "1";
                    postHotNews.execute(false);
                } else {
                    postHotVideos.page = "1";
                    postHotVideos.execute(false);
                }
            }

            @Override
            public void onLoadMore() {
                if (requestType == 0) {
                    // Both tabs use the same paging rule: with total 30, per_page 10 and
                    // current_page 2, 30 > 20 holds and page 3 is requested; at page 3, 30 > 30 is
                    // false and loading ends.
                    if (data != null && data.getTotal() > data.getCurrent_page() * data.getPer_page()) {
                        postHotNews.page = data.getCurrent_page() + 1 + "";
                        postHotNews.execute(1);
                    } else {
                        // No request is made, so the indicators are cleared here rather than in
                        // onEnd.
                        xRecycler.loadMoreComplete();
                        xRecycler.refreshComplete();
                    }
                } else {
                    if (dataVideo != null && dataVideo.getTotal() > dataVideo.getCurrent_page() * dataVideo.getPer_page()) {
                        postHotVideos.page = dataVideo.getCurrent_page() + 1 + "";
                        postHotVideos.execute(1);
                    } else {
                        xRecycler.loadMoreComplete();
                        xRecycler.refreshComplete();
                    }
                }
            }
        });
        // Registering makes EventBus deliver any pending sticky MoreVideosEvent to onMoreVideo at
        // once, so the screen can open directly on the video tab.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEvent() {
        hotNewsAdapter.setOnItemClickListener(new HotNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int id) {
                // Saved before the login check so that the PDF branch can read it once the detail
                // arrives.
                web_id = id;
                LoginActivity.CheckLoginStartActivity(HotNewsActivity.this, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        //跳转web详情
                        postHotDetaile.id = id + "";
                        // The detail request is issued from LoginActivity's login callback rather
                        // than directly from the item click.
                        postHotDetaile.user_id = BaseApplication.BasePreferences.getUid();
                        postHotDetaile.execute();
                    }
                });
            }
        });
    }

    /**
     * Being sticky, an event posted before this activity registered is still delivered; it acts as
     * a tap on the video tab.
     */
    @Subscribe(sticky = true)
    public void onMoreVideo(MoreVideosEvent event) {
        Log.e("更多视频", "：：" + event.getmMsg());
        onClick(rl_jokeTwo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The search icon opens FootPrintActivity with search_type 2 on the news tab and 3 on
            // the video tab.
            case R.id.iv_right:
                if (requestType == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("search_type", 2);
                    startVerifyActivity(FootPrintActivity.class, intent);
                } else if (requestType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("search_type", 3);
                    startVerifyActivity(FootPrintActivity.class, intent);
                }
                break;
            case R.id.rl_jokeOne:
                requestType = 0;
                changeState(rl_jokeOne, viewGroupList);
                // The layout manager and adapter are swapped each time a tab is chosen, and
                // removeObserver is called before setAdapter replaces the previous adapter.
                xRecycler.setLayoutManager(hotNewsAdapter.verticalLayoutManager(this));
                xRecycler.removeObserver();
                xRecycler.setAdapter(hotNewsAdapter);
                postHotNews.class_id = "1";
                // The news request made here also carries the user id, unlike the first load in
                // initData.
                postHotNews.user_id = BaseApplication.BasePreferences.getUid();
                postHotNews.page = "1";
                postHotNews.execute();
                break;
            case R.id.rl_jokeTwo:
                requestType = 1;
                changeState(rl_jokeTwo, viewGroupList);
                xRecycler.setLayoutManager(hotVideoAdapter.verticalLayoutManager(this));
                xRecycler.removeObserver();
                xRecycler.setAdapter(hotVideoAdapter);
                postHotVideos.page = "1";
                postHotVideos.execute();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen replays the active tab's click, which reapplies the tab state
        // and adapter and reloads page 1.
        if (requestType == 0) {
            onClick(rl_jokeOne);
        } else {
            onClick(rl_jokeTwo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 从内存中获取Sticky事件
        MoreVideosEvent stickyEvent = EventBus.getDefault().getStickyEvent(MoreVideosEvent.class);
        // 移除数据
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // Called after the sticky event has been removed, so that event is not delivered again to
        // a later instance of this screen.
        EventBus.getDefault().unregister(this);
        if (viewGroupList != null) {
            viewGroupList.clear();
            viewGroupList = null;
        }
    }

    //热闻
    public PostHotNews postHotNews = new PostHotNews(new AsyCallBack<HotNewsBody>() {
        @Override
        public void onSuccess(String toast, int type, HotNewsBody hotNewsBody) throws Exception {
            // Type 0 (first page or refresh) replaces the news list; any other type, as sent by
            // load-more, appends to it.
            if (hotNewsBody != null) {
                data = hotNewsBody.getData();
                if (type == 0) {
                    hotNewsAdapter.setList(data.getData());
                } else {
                    hotNewsAdapter.addList(data.getData());
                }
            }
        }

        @Override
        public void onEnd(String toast, int type, Object t) throws Exception {
            // Stops both indicators at the end of each news request.
            xRecycler.refreshComplete();
            xRecycler.loadMoreComplete();
        }
    });

    public PostHotDetaile postHotDetaile = new PostHotDetaile(new AsyCallBack<HotDetaileBody>() {
        @Override
        public void onSuccess(String toast, int type, final HotDetaileBody hotDetaileBody) throws Exception {
            // With state 0, content is handed to WebActivity as the URL; with any other state,
            // content is appended to the uploads path and opened in PdfActivity.
            if (hotDetaileBody.getData().getState() == 0) {
                Intent intent = new Intent(HotNewsActivity.this, WebActivity.class);
                intent.putExtra("newsType", 0);
                intent.putExtra("newsData", hotDetaileBody);
                intent.putExtra("url", hotDetaileBody.getData().getContent());
                // The id is read back from postHotDetaile, which was set just before the request
                // in initEvent.
                intent.putExtra("id", postHotDetaile.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(HotNewsActivity.this, PdfActivity.class);
                intent.putExtra("newsType", 0);
                intent.putExtra("pdfData", hotDetaileBody);
                intent.putExtra("web_id", web_id);
                intent.putExtra("url", "http://app.example/uploads/" + hotDetaileBody.getData().getContent());
                startActivity(intent);
            }
        }
    });

    //热视频
    public PostHotVideos postHotVideos = new PostHotVideos(new AsyCallBack<HotVideoBody>() {
        @Override
        public void onSuccess(String toast, int type, HotVideoBody hotVideoBody) throws Exception {
            // Mirrors the news callback: stores dataVideo, then replaces the list on type 0 and
            // appends otherwise.
            if (hotVideoBody != null) {
                dataVideo = hotVideoBody.getData();
                if (type == 0) {
                    hotVideoAdapter.setList(dataVideo.getData());
                } else {
                    hotVideoAdapter.addList(dataVideo.getData());
                }
            }
        }

        @Override
        public void onEnd(String toast, int type, Object t) throws Exception {
            xRecycler.refreshComplete();
            xRecycler.loadMoreComplete();
        }
    });
}
