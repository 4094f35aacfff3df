/*
 * Lists evaluations. Each row shows a rating label, a round avatar, the user name, a comment, a
 * formatted time and, when present, a grid of attached pictures. The pictures go to a new
 * EvaluationItemPicAdapter each time a row is bound. Rows have no click handling.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.LookEvaluationBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.transformations.CropCircleTransformation;

public class LookEvaluationAdapter extends AppRecyclerAdapter {
    public LookEvaluationAdapter(Object object) {
        super(object);
        addItemHolder(LookEvaluationBody.DataBean.class, VideoCommentView.class);
    }

    public static class VideoCommentView extends AppRecyclerAdapter.ViewHolder<LookEvaluationBody.DataBean> {
        @BoundView(R.id.iv_headPic)
        private ImageView iv_headPic;
        @BoundView(R.id.tv_userName)
        private TextView tv_userName;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.tv_comment)
        private TextView tv_comment;
        @BoundView(R.id.gv)
        private GridView gv;
        @BoundView(R.id.tv_evaluationState)
        private TextView tv_evaluationState;

        public VideoCommentView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_look_evaluation;
        }

        @Override
        public void load(int position, final LookEvaluationBody.DataBean item) {
            // Only statuses 1, 2 and 3 set a label (好评, 中评, 差评); any other value sets no text in
            // this bind.
            switch (item.getStatus()) {
                case 1:
                    tv_evaluationState.setText("好评");
                    break;
                case 2:
                    tv_evaluationState.setText("中评");
                    break;
                case 3:
                    tv_evaluationState.setText("差评");
                    break;

            }
            // Loads the avatar cropped to a circle, with the touzw placeholder shown until the
            // image arrives.
            Glide.with(context).load("http://app-images.example/" + item.getHead_portrait_url())
                    .bitmapTransform(new CropCircleTransformation(context)).crossFade(1000)
                    .dontAnimate().placeholder(R.mipmap.touzw).into(iv_headPic);
            tv_userName.setText(item.getUsername());
            tv_comment.setText(item.getContent());
            // Uses timeStamp2DateTwo, a different formatter from the timeStamp2Date used by the
            // other lists.
            tv_time.setText(Util.timeStamp2DateTwo(item.getCreate_time() + ""));
            // getPicarr() must not be null. An empty list sets the grid to GONE, so an evaluation
            // without pictures takes no layout space.
            if (item.getPicarr().size() == 0) {
                gv.setVisibility(View.GONE);

            } else {
                gv.setVisibility(View.VISIBLE);
                // A new adapter is built on every bind because the recycled grid may now belong to
                // a different evaluation with other pictures.
                gv.setAdapter(new EvaluationItemPicAdapter(context, item.getPicarr()));
            }


        }
    }
}
