/*
 * Lists the user's watched videos and supports an edit mode for selecting them. ProductView shows
 * each record's cover and title plus a checkbox. The checkbox is visible only while the record's
 * edit flag is set, and its state comes from the record's check flag. User toggles are reported
 * with the row position through the static mCheck listener, which setCheck sets. In edit mode a
 * tap on the row does nothing; otherwise it opens VideoDetailActivity with the record's video id.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lc.sth.shantouhui.model.VideoWatch;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 我的视频 适配器
 */

public class VideoRecordsAdapter extends AppRecyclerAdapter {
    public VideoRecordsAdapter(Object adapterSet) {
        super(adapterSet);
        addItemHolder(VideoWatch.DataBeanX.DataBean.class, ProductView.class);

    }

    /**
     * Receives the checkbox's new state and the position the row was bound at.
     */
    public interface isChecks {
        void isCheck(boolean b, int pos);
    }

    /**
     * Static, so shared by all instances; setCheck on any adapter replaces it for every row.
     */
    public static isChecks mCheck;

    public void setCheck(isChecks check) {
        VideoRecordsAdapter.mCheck = check;
    }

    public static class ProductView extends AppRecyclerAdapter.ViewHolder<VideoWatch.DataBeanX.DataBean> {
        @BoundView(R.id.video_records)
        private ImageView videoIc;
        @BoundView(R.id.select)
        private CheckBox select;
        @BoundView(R.id.video_text)
        private TextView videoText;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_video_records;
        }

        @Override
        public void load(final int position, final VideoWatch.DataBeanX.DataBean dataBean) {
            Glide.with(context).load("http://img.example/"+dataBean.getPicurl()).placeholder(R.mipmap.zw1).into(videoIc);
            videoText.setText("" + dataBean.getTitle());
            // The previous bind's listener is dropped first, so restoring the state reports no
            // change for the item that row showed before.
            select.setOnCheckedChangeListener(null);
            // The state is restored from the bean rather than the reused view, so a recycled row
            // shows this record's selection.
            select.setChecked(dataBean.isCheck());
            // Visibility follows each record's own edit flag, so rows switch only when they are
            // rebound.
            if (dataBean.isEdit()) {
                select.setVisibility(View.VISIBLE);
            } else {
                select.setVisibility(View.GONE);
            }
            // Attached after setChecked, so only later user toggles reach mCheck, with the
            // position captured at this bind.
            select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mCheck!=null){
                        mCheck.isCheck(isChecked,position);
                    }

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While editing, taps on the row are ignored, so items are selected only
                    // through the checkbox.
                    if(!dataBean.isEdit())
                    {
                        Intent intent=new Intent(context, VideoDetailActivity.class);
                        // video_id is passed, not the record's own id, so the detail screen plays
                        // the watched video.
                        intent.putExtra("video_id", dataBean.getVideo_id());
                        context.startActivity(intent);
                    }



                }
            });

        }
    }
}
