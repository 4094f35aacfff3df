/*
 * Lists the current user's video watch records page by page and lets them enter an edit mode to
 * check and delete records. The right title text toggles edit mode, which shows a bottom bar with
 * select-all and delete, flags every row as editable and blocks refresh and load-more. Delete
 * sends the checked ids as one comma-joined string and, on success, removes those rows locally and
 * leaves edit mode. onResume reloads page 1 with the stored user id, and videoWatchs keeps the
 * last response for paging.
 */
package com.lc.sth.shantouhui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.VideoRecordsAdapter;
import com.lc.sth.shantouhui.conn.PostVideoRecordDelete;
import com.lc.sth.shantouhui.conn.PostVideoRecords;
import com.lc.sth.shantouhui.conn.PostVideoRecordsAdd;
import com.lc.sth.shantouhui.model.VideoWatch;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频-播放记录
 */

public class VideoRecordsActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(R.id.video_recycler)
    private XRecyclerView recyclerView;
    private  VideoRecordsAdapter adapter;
    @BoundView(R.id.ll_view)
    private LinearLayout llView;

    @BoundView(isClick = true,value = R.id.select_all)
    private TextView selectAll;
    @BoundView(isClick = true,value = R.id.delete)
    private TextView delete;

    /**
     * Set by the row checkbox callback to true only when every loaded row is checked.
     */
    private boolean mIsCheck = false; //记录全选的状态(默认不选)
    private boolean isEdit = false; //记录是否处于编辑模式
    /**
     * Last successful response, read by load-more; null before the first one.
     */
    private VideoWatch videoWatchs;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_video_records, R.string.video_records);
        viewTitle.setRightTv("清空");
        viewTitle.getRightTv().setOnClickListener(this);
        adapter = new VideoRecordsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (isEdit==true){//编辑模式不允许刷新
                    // The pull gesture has already started the spinners, so they must be stopped
                    // even though nothing is requested.
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }else {
                    //刷新数据
                    postVideoRecords.page="1";
                    postVideoRecords.execute();
                }

            }

            @Override
            public void onLoadMore() {
                //加载更多
                if (isEdit==true){//编辑模式不允许加载
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }else {
                    // Example: total 45, current_page 3, per_page 15 gives 45 > 45, false, so only
                    // the spinners stop; with total 46, page "4" is requested.
                    if (videoWatchs != null && videoWatchs.getData().getTotal() > videoWatchs.getData().getCurrent_page() * videoWatchs.getData().getPer_page()) {
                        postVideoRecords.page = (videoWatchs.getData().getCurrent_page() + 1) + "";
                        // Type 1 makes onSuccess append this page instead of replacing the list.
                        postVideoRecords.execute(false,1);
                    } else {
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                }

            }
        });

        adapter.setCheck(new VideoRecordsAdapter.isChecks() {
            @Override
            public void isCheck(boolean isCheck, int position) {
                // The position indexes the adapter's rows, which hold every page loaded so far.
                ((VideoWatch.DataBeanX.DataBean) adapter.getList().get(position)).setCheck(isCheck);
                // The scan stops at the first unchecked row: checks [true, false, true] end with
                // mIsCheck false at index 1. An empty list leaves mIsCheck unchanged.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    if (((VideoWatch.DataBeanX.DataBean) adapter.getList().get(i)).isCheck() == false) {
                        mIsCheck = false;
                        break;
                    } else {
                        mIsCheck = true;
                    }
                }
            }
        });
    }
    @Override
    public void initEvent() {
    }
    @Override
    protected void onResume() {
        super.onResume();
        // user_id is set only here, so refresh and load-more reuse the id from the last resume.
        postVideoRecords.user_id= BaseApplication.BasePreferences.getUid();
        postVideoRecords.page="1";
        postVideoRecords.execute();
    }
    PostVideoRecordsAdd postVideoRecordsAdd = new PostVideoRecordsAdd(new AsyCallBack() {
    });
    PostVideoRecords postVideoRecords = new PostVideoRecords(new AsyCallBack<VideoWatch>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            // Failure also stops both spinners so the list does not stay in a loading state.
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, VideoWatch videoWatch) throws Exception {
            super.onSuccess(toast, type, videoWatch);
            videoWatchs = videoWatch;
            // Type 0 comes from refresh or resume and replaces the list; load-more's type 1
            // appends.
            if (type == 0) {
                adapter.setList(videoWatch.getData().getData());
            } else {
                adapter.addList(videoWatch.getData().getData());
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

    });


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                // With no rows, edit mode is refused, so the bottom bar never appears with nothing
                // to act on.
                if (adapter!=null&&adapter.getItemCount()==0){
                    UtilToast.show("记录为空");
                }else {
                    isEdit = isEdit ? false : true;
                    setEdit();
                }
                break;
            case R.id.select_all://全选
                setAllSelete();
                break;
            case R.id.delete://删除
                // Each checked id is prefixed with a comma, and substring(1) later drops the first
                // one: ids 5 and 8 build ",5,8" and send "5,8".
                String strings = "";
                final List<VideoWatch.DataBeanX.DataBean> dataBeenList = new ArrayList<>();
                for (int i = 0; i < adapter.getList().size(); i++) {
                    VideoWatch.DataBeanX.DataBean dataBean = (VideoWatch.DataBeanX.DataBean) adapter.getList().get(i);
                    if (dataBean.isCheck()) {
                        dataBeenList.add(dataBean);
                        strings = strings + "," +dataBean.getId();
                    }
                }
                // The substring is reached only when at least one row is checked, so the string is
                // never empty there.
                if (dataBeenList!=null&&dataBeenList.size()>0){
                    PostVideoRecordDelete postVideoRecordDelete = new PostVideoRecordDelete(strings.substring(1,strings.length()), new AsyCallBack() {
                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                        }

                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            UtilToast.show(o.toString());
                            // The same row objects collected above are removed, then edit mode is
                            // turned off, which hides the bar and clears the row edit flags.
                            adapter.remove(dataBeenList);
                            adapter.notifyDataSetChanged();
                            isEdit = false;
                            setEdit();
                        }
                    });
                    postVideoRecordDelete.execute();
                }else {
                    UtilToast.show("请选择删除的视频");
                }

                break;
        }

    }

    /**
     * Swaps the bottom bar's visibility and the right title text, then pushes the edit flag to
     * every row.
     */
    public void setEdit() {
        if (isEdit) {
            llView.setVisibility(View.VISIBLE);
            viewTitle.setRightTv("取消");
            setAllEdit(true);
        } else {
            llView.setVisibility(View.GONE);
            viewTitle.setRightTv("清空");
            setAllEdit(false);
        }

    }
    private void setAllEdit(boolean edit) {
        // With no rows it only hides the bar.
        if (adapter != null && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                VideoWatch.DataBeanX.DataBean dataBean = (VideoWatch.DataBeanX.DataBean) adapter.getList().get(i);
                dataBean.setEdit(edit);
            }
            adapter.notifyDataSetChanged();
        } else {
            llView.setVisibility(View.GONE);
        }
    }
    /**
     * Marks every loaded row as checked, across all pages loaded so far, and redraws.
     */
    private void setAllSelete() {
        for (int i = 0; i < adapter.getList().size(); i++) {
            ((VideoWatch.DataBeanX.DataBean) adapter.getList().get(i)).setCheck(true);
        }
        adapter.notifyDataSetChanged();
    }
}
