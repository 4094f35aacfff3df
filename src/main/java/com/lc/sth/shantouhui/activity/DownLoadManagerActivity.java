/*
 * Lists the download tasks kept by OkDownload and lets the user play, pause, resume, select and
 * delete them. initData gets the shared OkDownload instance, builds the adapter and registers this
 * screen as an all-tasks-ended listener. onDestroy removes that listener and calls the adapter's
 * unRegister. Tapping a row acts on the task's status. The title's right text toggles an edit mode
 * that shows checkboxes and the bottom action bar. Each task's progress.extra1 is cast to
 * VideoTasksModel, whose isCheck flag carries the selection from the checkbox callback to the
 * delete button.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.DownLoadAdapter;
import com.lc.sth.shantouhui.model.VideoTasksModel;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class DownLoadManagerActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener, View.OnClickListener {

    private DownLoadAdapter adapter;

    @BoundView(R.id.recycler)
    RecyclerView recycler;
    @BoundView(R.id.ll_view)
    private LinearLayout llView;
    @BoundView(isClick = true, value = R.id.select_all)
    TextView select_all;
    @BoundView(isClick = true, value = R.id.delete)
    TextView delete;
    @BoundView(isClick = true, value = R.id.rl_pause)
    RelativeLayout rl_pause;
    @BoundView(isClick = true, value = R.id.rl_start)
    RelativeLayout rl_start;
    @BoundView(R.id.tv_taskState)
    private TextView tv_taskState;
    @BoundView(R.id.start_ic)
    private ImageView start_ic;
    /**
     * True while checkboxes and the action bar are shown. Tapping a finished task does not open
     * playback then.
     */
    private boolean isEdit = false;
    /**
     * True means the next tap on the start button pauses all tasks, and false means it starts them
     * all. Each tap flips the flag and swaps the icon and label.
     */
    private boolean isAllStar = true;
    private OkDownload instance;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_down_loads_records, R.string.downloads_records);
        viewTitle.setRightTv("清空");
    }

    @Override
    public void initData() {
        instance = OkDownload.getInstance();
        adapter = new DownLoadAdapter(this);
        adapter.updateData();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // Removed again in onDestroy. The null checks there cover teardown before initData has
        // run.
        instance.addOnAllTaskEndListener(this);
    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new DownLoadAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(DownloadTask task) {
                Log.e("下载状态:", task.progress.status + "");
                // A finished task opens VideoDetailActivity with the video id and url from its
                // model, unless edit mode is on. A loading task is paused. A paused or
                // never-started task is started. Any other status is ignored.
                if (task.progress.status == Progress.FINISH) {
                    if (!isEdit) {
                        Intent intent = new Intent(DownLoadManagerActivity.this, VideoDetailActivity.class);
                        intent.putExtra("video_id", ((VideoTasksModel) task.progress.extra1).videoId);
                        intent.putExtra("video_task", ((VideoTasksModel) task.progress.extra1).url);
                        startActivity(intent);
                    }
                } else if (task.progress.status == Progress.LOADING) {
                    task.pause();
                    // The adapter is refreshed after each status change so the row shows the new
                    // state.
                    adapter.updateData();
                } else if (task.progress.status == Progress.PAUSE || task.progress.status == Progress.NONE) {
                    task.start();
                    adapter.updateData();
                }
            }

            @Override
            public void onCheckState(boolean check, DownloadTask task) {
                ((VideoTasksModel) task.progress.extra1).isCheck = check;
            }
        });
        viewTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                // Entering edit mode shows the action bar and checkboxes. Leaving it hides them
                // and calls setAllCheck(false) before refreshing.
                if (isEdit) {
                    llView.setVisibility(View.VISIBLE);
                    viewTitle.setRightTv("完成");
                    adapter.showAndHindCheckBox(true);
                    adapter.updateData();
                } else {
                    llView.setVisibility(View.GONE);
                    viewTitle.setRightTv("清空");
                    adapter.showAndHindCheckBox(false);
                    adapter.setAllCheck(false);
                    adapter.updateData();
                }
            }
        });
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null) instance.removeOnAllTaskEndListener(this);
        if (adapter != null) adapter.unRegister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows when the screen returns to the front.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start:
                if (isAllStar) {
                    isAllStar = false;
                    start_ic.setImageResource(R.mipmap.zanting1);
                    tv_taskState.setText("全部暂停");
                    instance.pauseAll();
                } else {
                    isAllStar = true;
                    start_ic.setImageResource(R.mipmap.wd_spks);
                    tv_taskState.setText("全部开始");
                    instance.startAll();
                }
                break;
            case R.id.rl_pause:
                // Pauses every task but leaves isAllStar and the start button's icon and label
                // unchanged.
                instance.pauseAll();
                break;
            case R.id.select_all:
                // Works as a toggle: if all rows are checked it unchecks them, otherwise it checks
                // them all.
                if (adapter.isAllCheck()) {
                    adapter.setAllCheck(false);
                    adapter.updateData();
                } else {
                    adapter.setAllCheck(true);
                    adapter.updateData();
                }
                break;
            case R.id.delete:
                // The tasks are rebuilt from every record in the download database, not from the
                // adapter. Each task whose model flag is set is removed with remove(true), and the
                // adapter is refreshed once after the loop.
                List<DownloadTask> list = OkDownload.restore(DownloadManager.getInstance().getAll());
                for (int i = 0; i < list.size(); i++) {
                    if (((VideoTasksModel) list.get(i).progress.extra1).isCheck) {
                        list.get(i).remove(true);
                    }
                }
                adapter.updateData();
                break;
            default:
                break;
        }

    }

}
