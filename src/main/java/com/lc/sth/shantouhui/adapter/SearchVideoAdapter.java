/*
 * Binds search-result videos into recycler rows. The constructor pairs the DataBean item class
 * with ProductView, which inflates item_search_view. For each item it loads the cover image,
 * formats the creation timestamp, shows the read count and wires a tap that opens
 * VideoDetailActivity for that video.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.VideoDetailActivity;
import com.lc.sth.shantouhui.model.SearchVideo;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class SearchVideoAdapter extends AppRecyclerAdapter {
    public SearchVideoAdapter(Object o) {
        super(o);
        // The bean class registered here is the same type ProductView is declared with, so load
        // receives the item directly.
        addItemHolder(SearchVideo.DataBeanX.DataBean.class, ProductView.class);
    }

    public static class ProductView extends  AppRecyclerAdapter.ViewHolder<SearchVideo.DataBeanX.DataBean> {
        @BoundView(R.id.player)
        private ImageView player;
        @BoundView(R.id.rl_video_detail)
        private RelativeLayout relativeLayout;
        @BoundView(R.id.see_num)
        private TextView seeText;
        @BoundView(R.id.create_time)
        private TextView createText;

        public ProductView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_search_view;
        }

        @Override
        public void load(int position, SearchVideo.DataBeanX.DataBean dataBean) {
            // The relative picurl path is appended to the fixed image host. zw2 shows until the
            // cover loads, so a recycled row does not keep showing the previous item's cover
            // meanwhile.
            Glide.with(context).load("http://img.example/"+dataBean.getPicurl()).placeholder(R.mipmap.zw2).into(player);
            // Empty or null create_time clears the date, so a recycled row does not keep the
            // previous item's date.
            if(!TextUtils.isEmpty(dataBean.getCreate_time())){
                createText.setText(Util.timeStamp2Date(dataBean.getCreate_time()));
            }else{
                createText.setText("");
            }
            // read_num is concatenated as is, so a count of 12 shows as "12人观看".
            seeText.setText(dataBean.getRead_num()+"人观看");
            // A new listener replaces the old one on every bind, so a recycled row always opens
            // the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("video_id", dataBean.getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
