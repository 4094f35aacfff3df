/*
 * Lists the evaluations for one goods item. initData reads the goodsId extra, attaches the adapter
 * and sends the request once. The request's success callback then replaces the adapter's list with
 * the returned data.
 */
package com.lc.sth.shantouhui.activity;

import android.support.v7.widget.RecyclerView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.LookEvaluationAdapter;
import com.lc.sth.shantouhui.conn.PostLookEvaluation;
import com.lc.sth.shantouhui.request.LookEvaluationBody;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class LookEvaluationActivity extends BaseActivity {
    @BoundView(R.id.recycler)
    private RecyclerView recycler;
    private LookEvaluationAdapter adapter;
    private int goodsId;
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_look_evaluation, R.string.look_evaluation);

    }

    @Override
    public void initData() {
        // A missing extra yields -1, which is still sent as the id "-1".
        goodsId = getIntent().getIntExtra("goodsId", -1);

        adapter = new LookEvaluationAdapter(this);
        recycler.setLayoutManager(adapter.verticalLayoutManager(this));
        recycler.setAdapter(adapter);

        // The int id is turned into a string for the request.
        postLookEvaluation.id = goodsId+"";
        postLookEvaluation.execute();
    }

    public PostLookEvaluation postLookEvaluation = new PostLookEvaluation(new AsyCallBack<LookEvaluationBody>() {


        @Override
        public void onSuccess(String toast, int type, LookEvaluationBody lookEvaluationBody) throws Exception {
            // Each success replaces the whole list. The adapter is set in initData before the
            // request is sent, so it already exists when this runs.
            adapter.setList(lookEvaluationBody.getData());
        }
    });

    @Override
    public void initEvent() {

    }

}
