/*
 * Lists the user's messages in a RecyclerView. PostMessageCenter fetches them with the stored user
 * id and type "2", and the request is sent from onResume, so the same check also covers the first
 * display.
 */
package com.lc.sth.shantouhui.activity;

import android.support.v7.widget.RecyclerView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.MessageCenterAdapter;
import com.lc.sth.shantouhui.conn.PostMessageCenter;
import com.lc.sth.shantouhui.model.MessageCenter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

/**
 * 消息中心
 */
public class MessageCentreActivity extends BaseActivity {

    @BoundView(R.id.rv_message)
    private RecyclerView recyclerView;
    private MessageCenterAdapter adapter;
    /**
     * From the "has_message" extra, 0 when absent. A value of 1 makes every resume fetch the list
     * again.
     */
    private int hasMessage;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_message_centre, R.string.message_centre);
        hasMessage = getIntent().getIntExtra("has_message", 0);
    }

    @Override
    public void initEvent() {
        adapter = new MessageCenterAdapter(this);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有未读消息时，从详情返回后重新加载，已读的消息不再显示红点
        if (adapter.getItemCount() == 0 || hasMessage == 1) {
            postMessageCenter.user_id = BaseApplication.BasePreferences.getUid();
            postMessageCenter.type = "2";
            postMessageCenter.execute();
        }
    }

    PostMessageCenter postMessageCenter = new PostMessageCenter(new AsyCallBack<MessageCenter>() {
        @Override
        public void onSuccess(String toast, int type, MessageCenter messageCenter) throws Exception {
            super.onSuccess(toast, type, messageCenter);
            // Replaces the adapter's contents with the returned list.
            adapter.setList(messageCenter.getData());
        }
    });
}
