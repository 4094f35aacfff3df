/*
 * Shows hot videos as a cover image with a creation time and a view count. The constructor
 * registers the holder class for HotVideoBody.DataBeanX.DataBean items. A tap goes through
 * LoginActivity.CheckLoginStartActivity, and its login() callback opens VideoDetailActivity with
 * the video's id.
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
import com.lc.sth.shantouhui.request.HotVideoBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class HotVideoAdapter extends AppRecyclerAdapter {


    public HotVideoAdapter(Object object) {
        super(object);
        // Registers the holder for this bean type; the holder class name is shared with
        // HotNewsAdapter's holder, but the two are separate nested classes.
        addItemHolder(HotVideoBody.DataBeanX.DataBean.class, HotNewsView.class);
    }


    public static class HotNewsView extends AppRecyclerAdapter.ViewHolder<HotVideoBody.DataBeanX.DataBean> {
        @BoundView(R.id.iv_pic)
        private ImageView iv_pic;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.tv_read)
        private TextView tv_read;

        public HotNewsView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_video;
        }

        @Override
        public void load(int position, final HotVideoBody.DataBeanX.DataBean item) {
            // The creation time is converted to a string and formatted by Util.timeStamp2Date, the
            // same way as in HotNewsAdapter.
            tv_time.setText(Util.timeStamp2Date(item.getCreate_time()+""));
            // Appends a fixed suffix to the count; for example, a read_num of 300 gives "300观看".
            tv_read.setText(item.getRead_num()+"观看");
           //图片
            Glide.with(context).load("http://app-images.example/"+item.getPicurl()).dontAnimate()
                    .placeholder(R.mipmap.zw1).into(iv_pic);

            // The listener is replaced on each bind, so a recycled row always opens the video it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {

                        @Override
                        public void login() {
                            Intent intent = new Intent(context, VideoDetailActivity.class);
                            // Uses the same "video_id" key and value type as HomeVideoAdapter, so
                            // both lists open VideoDetailActivity the same way.
                            intent.putExtra("video_id",item.getId());
                            context.startActivity(intent);
                        }
                    });

                }
            });


        }
    }
}
