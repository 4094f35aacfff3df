/*
 * Shows home-page video entries as a cover picture with a title. The constructor registers
 * HomeVideoView for VideosBean items. A tap passes through LoginActivity.CheckLoginStartActivity,
 * and its login() callback opens VideoDetailActivity for the tapped video.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lc.sth.shantouhui.request.HomeBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class HomeVideoAdapter extends AppRecyclerAdapter {

    public HomeVideoAdapter(Object object) {
        super(object);
        addItemHolder(HomeBody.DataBean.VideosBean.class, HomeVideoView.class);
    }


    public static class HomeVideoView extends AppRecyclerAdapter.ViewHolder<HomeBody.DataBean.VideosBean> {
        @BoundView(R.id.videoPic)
        private ImageView videoPic;
        @BoundView(R.id.tv_content)
        private TextView tv_content;

        public HomeVideoView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_video;
        }

        @Override
        public void load(int position, final HomeBody.DataBean.VideosBean item) {
            // FIT_CENTER is set on every bind, so the whole cover stays visible inside the view
            // whatever the layout declares.
            videoPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // dontAnimate shows the loaded cover without a transition, and the zw2 placeholder
            // fills the view until the image arrives.
            Glide.with(context).load("http://app-images.example/" + item.getPicurl()).dontAnimate()
                    .placeholder(R.mipmap.zw2).into(videoPic);
            tv_content.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built only inside login(), so no detail screen is started from
                    // this listener itself.
                    LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {

                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            // "video_id" keeps the type that getId() returns, unlike the String
                            // "silver_id" in HomeSilverAdapter, so the detail screen must read it
                            // with that type.
                            intent.putExtra("video_id", item.getId());
                            intent.setClass(context, VideoDetailActivity.class);
                            context.startActivity(intent);
                        }
                    });

                }
            });


        }
    }
}
