/*
 * Fetches a list of common questions from the server and opens a detail screen for the one the
 * user taps. initViews builds the adapter and attaches it to the bound list view. initEvent then
 * sends the request and sets the click handler. The success callback stores the returned rows in
 * list and also hands them to the adapter, so a list position maps straight to an entry here.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.CommonProAdapter;
import com.lc.sth.shantouhui.conn.PostCommonProblem;
import com.lc.sth.shantouhui.model.CommonPro;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

public class CommonProblemActivity extends BaseActivity  implements View.OnClickListener {

    @BoundView(R.id.list_view)
    private ListView listView;
    private List<CommonPro.DataBean>list;
    CommonProAdapter adapter;
    PostCommonProblem postCommonProblem = new PostCommonProblem(new AsyCallBack<CommonPro>(){
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, CommonPro o) throws Exception {
            super.onSuccess(toast, type, o);
            // Kept so the click handler can turn a tapped position into an id.
            list = o.getData();
            adapter.setData(o.getData());
        }
    });
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_common_problem, R.string.common_problem);
        adapter = new CommonProAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // The success callback writes into the adapter created in initViews.
        postCommonProblem.execute();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped entry's id is passed as "problem_id" for the detail screen to read.
                intent.putExtra("problem_id",list.get(position).getId());
                intent.setClass(CommonProblemActivity.this,CommonProDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
}
