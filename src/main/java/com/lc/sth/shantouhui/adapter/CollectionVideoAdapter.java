/*
 * Lists collected videos in a RecyclerView, with CollectionVideo's inner DataBean registered to
 * the ProductView holder. Each row loads a cover from a fixed host prefix plus picurl and shows
 * the title. A tap opens VideoDetailActivity with the collection id. A long press passes the id as
 * a string and the row position to the static long-press listener, if one is set.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lc.sth.shantouhui.model.CollectionVideo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class CollectionVideoAdapter extends AppRecyclerAdapter {

    public CollectionVideoAdapter(Object object) {
        super(object);
        addItemHolder(CollectionVideo.DataBeanX.DataBean.class, ProductView.class);
    }

    /**
     * Static, so one listener serves every CollectionVideoAdapter; setOnLongClickListener on any
     * instance replaces it for all of them.
     */
    public static onLongsClickListener onLongClickListener;

    public void setOnLongClickListener(onLongsClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public interface onLongsClickListener {
        /**
         * position is the bind-time index of the long-pressed row.
         */
        void onLong(String id, int position);
    }


    public static class ProductView extends ViewHolder<CollectionVideo.DataBeanX.DataBean> {

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.player_thum)
        private ImageView fontcover;
        @BoundView(R.id.tv_video_title)
        private TextView videoTitle;

        @Override
        public int resourceId() {
            return R.layout.item_his_video;
        }

        @Override
        public void load(int position, CollectionVideo.DataBeanX.DataBean data) {
            // dontAnimate skips Glide's fade, and the placeholder shows while the cover loads, so
            // a recycled row does not keep flashing the previous cover.
            Glide.with(context).load("http://media-host.example/" + data.getPicurl())
                    .dontAnimate()
                    .placeholder(R.mipmap.zw2)
                    .into(fontcover);
            // Prepending "" turns a null title into the text "null" instead of passing null to
            // setText.
            videoTitle.setText("" + data.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The detail screen gets the collection id under video_id.
                    intent.putExtra("video_id", data.getCollection_id());
                    intent.setClass(context, VideoDetailActivity.class);
                    context.startActivity(intent);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onLongClickListener != null) {
                        onLongClickListener.onLong(data.getCollection_id() + "", position);
                    }
                    // Consumed, so the release does not also fire the click and open the detail.
                    return true;
                }
            });
        }
    }
}
