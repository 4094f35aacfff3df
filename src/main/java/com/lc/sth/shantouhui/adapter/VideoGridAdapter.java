/*
 * Shows the videos attached to a product as a grid of cover images. ProductView loads each
 * VideosBean cover into item_video_view, and a tap opens VideoDetailActivity with that video's id
 * under the video_id key.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lc.sth.shantouhui.model.ProductDetailInfo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class VideoGridAdapter extends AppRecyclerAdapter {
    public VideoGridAdapter(Object o) {
        super(o);
        addItemHolder(ProductDetailInfo.DataBean.VideosBean.class, ProductView.class);

    }

    public static class ProductView extends AppRecyclerAdapter.ViewHolder<ProductDetailInfo.DataBean.VideosBean> {
        @BoundView(R.id.player)
        private ImageView player;

        public ProductView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_video_view;
        }

        @Override
        public void load(int position, final ProductDetailInfo.DataBean.VideosBean dataBean) {

            // The cover path is appended to the image host. zw2 shows until the image loads.
            Glide.with(context).load("http://img.example/" + dataBean.getPicurl()).placeholder(R.mipmap.zw2).into(player);

            // The listener is replaced on every bind, so a recycled cell opens the video it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("video_id", dataBean.getId());
                    context.startActivity(intent);

                }
            });


        }
    }
}
