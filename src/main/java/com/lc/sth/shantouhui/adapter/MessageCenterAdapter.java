/*
 * Lists message-center entries with a title, a formatted time and a red point for entries whose
 * state is 1. Tapping a row opens NewsDetailActivity with the entry's foreign id and message type,
 * and no login check is made. Text colour and point visibility are set on every bind, so recycled
 * rows take the values of the entry they now show.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.NewsDetailActivity;
import com.lc.sth.shantouhui.model.MessageCenter;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 消息中心adapter
 */

public class MessageCenterAdapter extends AppRecyclerAdapter {

    public MessageCenterAdapter(Object object) {
        super(object);
        addItemHolder(MessageCenter.DataBean.class, ProductView.class);
    }
    public static class ProductView extends AppRecyclerAdapter.ViewHolder<MessageCenter.DataBean>{
        @BoundView(R.id.message_title)
        private TextView messageText;
        @BoundView(R.id.text_time)
        private TextView messageTime;
        @BoundView(R.id.text_point)
        private TextView text_red_point;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public int resourceId() {
            return R.layout.item_center_message;
        }

        @Override
        public void load(int position, final MessageCenter.DataBean dataBean) {
            messageText.setText(dataBean.getTitle());
            // getCreate_time() is passed to the formatter as it is, unlike the other lists, which
            // append an empty string first.
            messageTime.setText(Util.timeStamp2Date(dataBean.getCreate_time()));
            messageText.setTextColor(context.getResources().getColor(R.color.colorMainTextTwo));
            // Only state 1 shows the point; any other value hides it, so a recycled row never
            // keeps the previous entry's point.
            if (dataBean.getState() == 1) {
                text_red_point.setVisibility(View.VISIBLE);
            } else {
                text_red_point.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // foreign_id is sent as a String, while messageType keeps the type that
                    // getType() returns; the detail screen must read each with the matching type.
                    intent.putExtra("foreign_id", "" + dataBean.getForeign_id());
                    intent.putExtra("messageType",dataBean.getType());
                    // Logs the foreign id at verbose level before the screen starts.
                    Log.v("MessageCenterAdapter",dataBean.getForeign_id()+"传递前______");
                    intent.setClass(context, NewsDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
