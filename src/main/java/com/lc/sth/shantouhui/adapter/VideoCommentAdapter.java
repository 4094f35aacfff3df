/*
 * Renders video comments. VideoCommentView binds each comment bean to item_video_comment with a
 * circular avatar, the username, the comment text and the formatted creation time.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.VideoDetailBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.transformations.CropCircleTransformation;

public class VideoCommentAdapter extends AppRecyclerAdapter {
    public VideoCommentAdapter(Object adapterSet) {
        super(adapterSet);
        addItemHolder(VideoDetailBody.DataBean.CommentBean.class, VideoCommentView.class);
    }

    public static class VideoCommentView extends AppRecyclerAdapter.ViewHolder<VideoDetailBody.DataBean.CommentBean> {

        @BoundView(R.id.iv_headPic)
        private ImageView iv_headPic;
        @BoundView(R.id.tv_userName)
        private TextView tv_userName;
        @BoundView(R.id.tv_comment)
        private TextView tv_comment;
        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public VideoCommentView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_video_comment;
        }

        @Override
        public void load(int position, VideoDetailBody.DataBean.CommentBean dataBean) {
            // The avatar path is appended to the image host and cropped to a circle. touzw shows
            // until the image loads.
            Glide.with(context).load("http://img.example/" + dataBean.getHead_portrait_url()).dontAnimate().placeholder(R.mipmap.touzw).
                    bitmapTransform(new CropCircleTransformation(context)).crossFade().into(iv_headPic);
            tv_userName.setText(dataBean.getUsername());
            tv_comment.setText(dataBean.getContent());
            // create_time is turned into a string before Util.timeStamp2Date formats it.
            tv_time.setText(Util.timeStamp2Date("" + dataBean.getCreate_time()));

        }
    }


}
