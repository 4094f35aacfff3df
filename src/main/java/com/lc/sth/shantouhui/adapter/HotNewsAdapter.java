/*
 * Lists hot news items, each with a picture, title, read count, intro and formatted creation time.
 * Taps do not start a screen here. The holder marks the item as looked at and hands its id to the
 * OnItemClickListener stored on the adapter. The holder reaches that listener by casting its
 * adapter reference back to HotNewsAdapter.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.HotNewsBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * Lists the hot news items; a tap is passed on through this adapter's listener, not started from here.
 */
public class HotNewsAdapter extends AppRecyclerAdapter {
    public HotNewsAdapter(Object object) {
        super(object);
        addItemHolder(HotNewsBody.DataBeanX.DataBean.class, HotNewsView.class);

    }
    /**
     * Public so the static holder can read it through its adapter reference. It stays null until
     * setOnItemClickListener is called; until then a tap only marks the item.
     */
    public OnItemClickListener  mOnItemClickListener ;
    public interface OnItemClickListener {
        public void onItemClick(int id);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Reads the listener from the adapter only when a tap happens, so a listener set after the
     * rows were bound still receives later taps.
     */
    public static class HotNewsView extends AppRecyclerAdapter.ViewHolder<HotNewsBody.DataBeanX.DataBean> {
        @BoundView(R.id.iv)
        private ImageView iv;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.ll_read)
        private LinearLayout ll_read;
        @BoundView(R.id.tv_read)
        private TextView tv_read;
        @BoundView(R.id.tv_content)
        private TextView tv_content;
        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public HotNewsView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_new;
        }

        @Override
        public void load(int position, final HotNewsBody.DataBeanX.DataBean item) {
            //展示图片
            Glide.with(context).load("http://app-images.example/" + item.getPicurl()).into(iv);
            tv_title.setText(item.getTitle());
            // Set visible on every bind, so the read-count row appears for every item whatever the
            // layout's default is.
            ll_read.setVisibility(View.VISIBLE);
            tv_read.setText(item.getRead()+"");
            tv_content.setText(item.getIntro());
            // The creation time is turned into a string before Util.timeStamp2Date formats it.
            tv_time.setText(Util.timeStamp2Date(item.getCreate_time()+""));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the bean itself before the listener check, so the flag is set even
                    // when no listener is registered.
                    item.setLook(true);
                    // The cast requires this holder to be used only inside a HotNewsAdapter; in
                    // any other adapter it throws ClassCastException on tap.
                    if (((HotNewsAdapter) adapter).mOnItemClickListener != null) {
                        // The item id is passed on, not the adapter position.
                        ((HotNewsAdapter) adapter).mOnItemClickListener.onItemClick(item.getId());
                    }
                }
            });


        }
    }
}
