/*
 * Binds the home hot-news beans to item_home_new rows, showing picture, title, intro, read count
 * and formatted creation time. On a tap, the holder casts its owning adapter to this class and
 * passes the news id to the listener registered with setOnItemClickListener. The screen decides
 * what to open.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.HomeBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * Adapter for the home hot-news list; taps go to this adapter's item listener with the news id.
 */
public class HomeNewRecyycleAdapter extends AppRecyclerAdapter {

    public HomeNewRecyycleAdapter(Object data) {
        super(data);
        addItemHolder(HomeBody.DataBean.HotnewsBean.class, HomeNewRecyycleView.class);
    }

    public static class HomeNewRecyycleView extends AppRecyclerAdapter.ViewHolder<HomeBody.DataBean.HotnewsBean> {
        @BoundView(R.id.iv)
        private ImageView iv;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_content)
        private TextView tv_content;
        @BoundView(R.id.tv_read)
        private TextView tv_read;
        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public HomeNewRecyycleView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_new;
        }

        @Override
        public void load(int position, final HomeBody.DataBean.HotnewsBean item) {
            // The picture path is appended to a fixed image host prefix before Glide loads it.
            Glide.with(context).load("http://img.example/" + item.getPicurl()).into(iv);
            tv_title.setText(item.getTitle());
            tv_read.setText(item.getRead() + "");
            // The intro fills tv_content, the summary line under the title.
            tv_content.setText(item.getIntro());
            // create_time is made a string for Util.timeStamp2Date, which returns the display
            // date.
            tv_time.setText(Util.timeStamp2Date(item.getCreate_time()+""));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // A null listener makes the tap a no-op, so binding works before any
                        // listener is set.
                        if (((HomeNewRecyycleAdapter) adapter).mOnItemClickListener != null) {
                            ((HomeNewRecyycleAdapter) adapter).mOnItemClickListener.onItemClick(item.getId());
                        }

                }
            });
        }

    }
    /**
     * One listener for all rows, read at click time through the adapter cast.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //点击事件接口
    public interface OnItemClickListener {
        void onItemClick(int itemId);
    }
}
