/*
 * Displays download records through AppRecyclerAdapter, which maps each item class to the holder
 * class that draws it. VideoStates items are group titles, VideoDetails items are in-progress
 * downloads and VideoComPlete items are finished ones. Each holder names its layout in resourceId
 * and fills its @BoundView fields in load from the item's string fields.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class DownLoadsRecordAdapter extends AppRecyclerAdapter {
    public DownLoadsRecordAdapter(Context context) {
        super(context);
        // Each registration pairs an item model with its holder, so the class of each item in the
        // list decides the layout of its row.
        addItemHolder(VideoStates.class,ShopHolder.class);
        addItemHolder(VideoDetails.class,GoodHolder.class);
        addItemHolder(VideoComPlete.class,CompleteHolder.class);
    }
    /**
     * 分组标题
     */
    public static class VideoStates extends AppRecyclerAdapter.Item{
        public String title;
    }
    /**
     * 下载中的视频信息
     */
    public static class VideoDetails extends AppRecyclerAdapter.Item{
        /**
         * Sizes are kept as strings and shown with an "M" suffix by GoodHolder.
         */
        public String total;
        public String picUrl;
        public String videoTitle;
        public String progress;
    }
    /**
     * 已完成的视频信息
     */
    public static class VideoComPlete extends AppRecyclerAdapter.Item{
        public String videoTitle;
        public String picUrl;
        public String progress;
    }
    public static class CompleteHolder extends AppRecyclerAdapter.ViewHolder<VideoComPlete>{
        @BoundView(R.id.video_ic)
        private ImageView videoIc;
        @BoundView(R.id.video_title)
        private TextView title;
        @BoundView(R.id.progress_text)
        private TextView progress_text;

        public CompleteHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_video_complete;
        }

        @Override
        public void load(int position, VideoComPlete data) {
            title.setText(data.videoTitle);
            // Both sides of the size text use progress, so a finished entry with progress "12"
            // shows "12M/12M".
            progress_text.setText(data.progress + "M/" + data.progress + "M");
        }
    }
    public static class ShopHolder extends AppRecyclerAdapter.ViewHolder<VideoStates>{
        @BoundView(R.id.item_shopping_car_shop_title)
        private TextView title;
        public ShopHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_video_states;
        }

        @Override
        public void load(int position, VideoStates data) {
            title.setText(data.title);
        }
    }
    public static class GoodHolder extends AppRecyclerAdapter.ViewHolder<VideoDetails>{
        @BoundView(R.id.video_ic)
        private ImageView videoIc;
        @BoundView(R.id.video_title)
        private TextView title;
        @BoundView(R.id.progress_text)
        private TextView progress_text;
        @BoundView(R.id.progress)
        private ProgressBar progressBar;

        public GoodHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_video_details;
        }

        /**
         * Shows downloaded and total size, e.g. progress "3" and total "10" give "3M/10M"; the bar
         * is set to a fixed 100 whatever the item holds.
         */
        @Override
        public void load(int position, VideoDetails data) {
            title.setText(data.videoTitle);
            progress_text.setText(data.progress + "M/" + data.total + "M");
            progressBar.setProgress(100);
        }
    }

}
