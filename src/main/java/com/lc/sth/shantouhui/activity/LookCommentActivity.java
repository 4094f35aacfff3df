/*
 * Sets the look-comment layout and title and binds its XRecyclerView; initEvent adds no listeners.
 */
package com.lc.sth.shantouhui.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.zcx.helper.bound.BoundView;

public class LookCommentActivity extends BaseActivity {
    @BoundView(R.id.xRecycler)
    private XRecyclerView xRecyclerView;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_look_comment,R.string.look_comment);

    }

    @Override
    public void initEvent() {

    }
}
