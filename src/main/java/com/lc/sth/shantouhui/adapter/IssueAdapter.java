/*
 * Lists issues by title only. Tapping a row opens IssueDetailActivity straight away, with no login
 * check, and passes both the issue's title and its id as extras.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.IssueDetailActivity;
import com.lc.sth.shantouhui.model.IssueInfo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class IssueAdapter extends AppRecyclerAdapter {
    public IssueAdapter(Object object) {
        super(object);
        // Registers InssRecordView for IssueInfo.DataBeanX.DataBean items, drawn with
        // item_issue_view.
        addItemHolder(IssueInfo.DataBeanX.DataBean.class,InssRecordView.class);
    }

    public static class InssRecordView extends AppRecyclerAdapter.ViewHolder<IssueInfo.DataBeanX.DataBean>{
        @BoundView(R.id.title_name)
        private TextView tv_titleName;

        public InssRecordView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_issue_view;
        }

        @Override
        public void load(int position, final IssueInfo.DataBeanX.DataBean dataBean) {
            tv_titleName.setText(dataBean.getTitle());

            // Reset on each bind; the listener captures the final dataBean, so a tap always sends
            // the data of the row's latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("title",dataBean.getTitle());
                    // "issue_id" keeps the type that getId() returns, while "title" carries the
                    // same text the row displays.
                    intent.putExtra("issue_id",dataBean.getId());
                    intent.setClass(context, IssueDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
