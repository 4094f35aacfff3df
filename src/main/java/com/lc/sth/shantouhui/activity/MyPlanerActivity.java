/*
 * Lists planner entries in a pull-to-refresh, load-more list, with a title-bar search and two sort
 * tabs. All requests go through the shared postPlannerList object. Its user_id, page, keyword,
 * time and service_num fields persist between calls, so each action sets only some of them and the
 * rest carry over. The callback replaces the adapter list for first-page loads and appends for
 * later ones, and it keeps the paging data that onLoadMore checks. Each tab flips between two
 * request values on successive clicks, using its own counter.
 */
package com.lc.sth.shantouhui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.PlanerListAdapter;
import com.lc.sth.shantouhui.conn.PostPlannerList;
import com.lc.sth.shantouhui.request.PlanerListBody;
import com.lc.sth.shantouhui.view.ViewTitle;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的理财顾问
 */

public class MyPlanerActivity extends BaseActivity implements View.OnClickListener {
    private PlanerListAdapter adapter;
    private PlanerListBody.DataBeanX data;
    //分类提交服务码判断
    private int rl_jokeOneClickNum = 0;
    private int rl_jokeTwoClickNum = 1;
    //分类框布局

    @BoundView(value = R.id.view_one)
    private View view_one;
    @BoundView(value = R.id.view_two)
    private View view_two;

    @BoundView(value = R.id.rl_jokeOne, isClick = true)
    private ViewGroup rl_jokeOne;
    @BoundView(value = R.id.rl_jokeTwo, isClick = true)
    private ViewGroup rl_jokeTwo;
    @BoundView(value = R.id.ll_jokeOne, isClick = true)
    private ViewGroup ll_jokeOne;
    @BoundView(value = R.id.ll_jokeTwo, isClick = true)
    private ViewGroup ll_jokeTwo;

    //布局
    @BoundView(value = R.id.xRecycler)
    private XRecyclerView xRecyclerView;

    private List<ViewGroup> viewGroupList;
    private TextView tv_rText;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_planner);
        //头布局
        setVisibilitySearch(true);
        viewTitle.setRightTv("搜索");
        viewTitle.setSearchHint("输入理财顾问姓名或服务码");
        // Kept so initEvent can attach the search handler, which means initViews must run before
        // initEvent.
        tv_rText = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        returnBack();
    }

    @Override
    public void initData() {
        viewGroupList = new ArrayList<>();
        viewGroupList.add(rl_jokeOne);
        viewGroupList.add(rl_jokeTwo);
        adapter = new PlanerListAdapter(MyPlanerActivity.this);
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets only user_id and page, so a keyword or tab value set earlier
                // stays in the request.
                postPlannerList.user_id = BaseApplication.BasePreferences.getUid();
                postPlannerList.page = "1";
                postPlannerList.execute();

            }

            @Override
            public void onLoadMore() {
                // For example, with total 12, current_page 1 and per_page 10, 12 > 10, so page 2
                // is fetched with execute(1), which onSuccess appends.
                if (data != null && data.getTotal() > data.getCurrent_page() * data.getPer_page()) {
                    postPlannerList.page = (data.getCurrent_page() + 1) + "";
                    postPlannerList.execute(1);
                } else {
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
        postPlannerList.page = "1";
        postPlannerList.user_id = BaseApplication.BasePreferences.getUid();
        postPlannerList.execute();

    }


    @Override
    public void initEvent() {
        tv_rText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search restarts at page one and leaves the tab's time and service_num as they
                // were.
                String etSearch = viewTitle.getEtSearch();
                postPlannerList.user_id = BaseApplication.BasePreferences.getUid();
                postPlannerList.keyword = etSearch;
                postPlannerList.page = "1";
                postPlannerList.execute();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_jokeOne:
            case R.id.ll_jokeOne:
                checkTab(ll_jokeOne, R.mipmap.cp_s11, Color.parseColor("#0E335f"));
                checkTab(ll_jokeTwo, R.mipmap.cp_s1, Color.parseColor("#333333"));
                view_two.setVisibility(View.INVISIBLE);
                view_one.setVisibility(View.VISIBLE);
                // Tab one sends time and overwrites service_num; time is "2" on even counts and
                // "1" on odd counts.
                if (rl_jokeOneClickNum % 2 == 0) {
                    postPlannerList.user_id = BaseApplication.BasePreferences.getUid();
                    postPlannerList.time = "2";
                    postPlannerList.page = "1";
                    postPlannerList.service_num = "";
                    postPlannerList.execute();
                } else {
                    postPlannerList.user_id = BaseApplication.BasePreferences.getUid();
                    postPlannerList.time = "1";
                    postPlannerList.service_num = " ";
                    postPlannerList.page = "1";
                    postPlannerList.execute();
                }
                rl_jokeOneClickNum++;
                break;
            case R.id.rl_jokeTwo:
            case R.id.ll_jokeTwo:
                checkTab(ll_jokeTwo, R.mipmap.cp_s11, Color.parseColor("#0E335f"));
                checkTab(ll_jokeOne, R.mipmap.cp_s1, Color.parseColor("#333333"));
                view_one.setVisibility(View.INVISIBLE);
                view_two.setVisibility(View.VISIBLE);
                // Tab two sends service_num and empties time, so switching tabs replaces the other
                // tab's value.
                if (rl_jokeTwoClickNum % 2 == 0) {
                    postPlannerList.user_id = BaseApplication.BasePreferences.getUid();
                    postPlannerList.service_num = "2";
                    postPlannerList.time = "";
                    postPlannerList.page = "1";
                    postPlannerList.execute();
                } else {
                    postPlannerList.user_id = BaseApplication.BasePreferences.getUid();
                    postPlannerList.service_num = "1";
                    postPlannerList.time = "";
                    postPlannerList.page = "1";
                    postPlannerList.execute();
                }
                rl_jokeTwoClickNum++;
                break;
        }
    }

    /**
     * Expects the tab layout to hold a TextView at child 0 and an ImageView at child 1; any other
     * layout throws ClassCastException.
     */
    private void checkTab(ViewGroup vg, int imgId, int color) {
        ((ImageView) vg.getChildAt(1)).setImageResource(imgId);
        ((TextView) vg.getChildAt(0)).setTextColor(color);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewGroupList != null) {
            viewGroupList.clear();
            viewGroupList = null;
        }
    }

    public PostPlannerList postPlannerList = new PostPlannerList(new AsyCallBack<PlanerListBody>() {

        @Override
        public void onSuccess(String toast, int type, PlanerListBody o) throws Exception {

            // data is stored even when the inner list is null, so paging still follows the latest
            // response while the rows on screen stay unchanged.
            data = o.getData();
            if (o.getData().getData() != null) {
                if (type == 0) {
                    adapter.setList(o.getData().getData());
                } else {
                    adapter.addList(o.getData().getData());
                }
            }
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            // Stops both indicators on every request, ending the spinner for refresh and load-more
            // alike.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

}
