/*
 * Shows a download records list built from fixed sample entries. A "downloading" header comes
 * first, followed by ten in-progress rows, then a "finished" header followed by ten finished rows.
 * All of them are handed to the adapter at once. initViews connects the title's right text to
 * onClick and sets up the recycler with a vertical linear layout. initEvent fills it.
 */
package com.lc.sth.shantouhui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.DownLoadsRecordAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zhuiji7.filedownloader.download.DownLoadManager;

import java.util.ArrayList;
import java.util.List;

public class DownLoadsRecordsActivity extends BaseActivity implements View.OnClickListener {

    private DownLoadsRecordAdapter adapter;
    private DownLoadManager manager;

    @BoundView(R.id.recycler)
    private RecyclerView recyclerView;


    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_down_loads_records, R.string.downloads_records);
        viewTitle.setRightTv("清空");
        viewTitle.getRightTv().setOnClickListener(this);

        adapter = new DownLoadsRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initEvent() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    //假数据
    private void loadData() {
        // Builds 22 items: a header at index 0, rows at 1 to 10, a header at 11 and rows at 12 to
        // 21. Titles in each group are numbered 1 to 10, and every row uses the same progress
        // string "4.23".
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        DownLoadsRecordAdapter.VideoStates videoStates = new DownLoadsRecordAdapter.VideoStates();
        videoStates.title = "下载中";
        list.add(videoStates);
        for (int i = 0; i < 10; i++) {
            DownLoadsRecordAdapter.VideoDetails item = new DownLoadsRecordAdapter.VideoDetails();
            item.videoTitle = "这是完成的视频标题" + (i + 1);
            item.progress = "4.23";
            list.add(item);
        }

        DownLoadsRecordAdapter.VideoStates videoStates1 = new DownLoadsRecordAdapter.VideoStates();
        videoStates1.title = "下载完成";
        list.add(videoStates1);
        for (int i = 0; i < 10; i++) {
            DownLoadsRecordAdapter.VideoComPlete item = new DownLoadsRecordAdapter.VideoComPlete();
            item.videoTitle = "这是完成的视频标题" + (i + 1);
            item.progress = "4.23";
            list.add(item);
        }

        //更新数据
        adapter.setList(list);
    }
}
