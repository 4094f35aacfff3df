/*
 * Lists videos. Each row shows a title and a thumbnail, and tapping it opens VideoDetailActivity
 * with the video's id in the "video_id" extra. The adapter registers PlannerVideoView for DataBean
 * items and uses the item_his_video row layout.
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
import com.lc.sth.shantouhui.request.PlannerVideoBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class PlannerVideoAdapter extends AppRecyclerAdapter {

    public PlannerVideoAdapter(Object thiz) {
        super(thiz);
        addItemHolder(PlannerVideoBody.DataBeanX.DataBean.class, PlannerVideoView.class);
    }

    public static class PlannerVideoView extends ViewHolder<PlannerVideoBody.DataBeanX.DataBean> {
        @BoundView(R.id.player_thum)
        private   ImageView player_thum;
        @BoundView(R.id.tv_video_title)
        private TextView tv_video_title;

        public PlannerVideoView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_his_video;
        }

        @Override
        public void load(final int position, final PlannerVideoBody.DataBeanX.DataBean dataBean) {
            tv_video_title.setText(dataBean.getTitle());
            // The thumbnail address is the fixed media host prefix plus getPicurl. dontAnimate
            // makes Glide swap from the placeholder to the image without its fade.
            Glide
                    .with(context)
                    .load("http://media-host.example/"+dataBean.getPicurl())
                    .dontAnimate().placeholder(R.mipmap.zw2)
                    .into(player_thum);
            // The listener is attached per bind, so the captured dataBean is always the row's
            // current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("video_id", dataBean.getId());
                    intent.setClass(context, VideoDetailActivity.class);
                    context.startActivity(intent);
                }
            });

        }


    }
}
