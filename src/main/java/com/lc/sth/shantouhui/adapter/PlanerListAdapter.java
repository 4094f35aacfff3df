/*
 * Lists planners. Each DataBean row shows the name, practitioners, planner count and career text
 * plus an avatar, and tapping the row opens PlanerDetailedActivity for that planner. The adapter
 * registers PlanerListView as the holder for DataBean items, and load fills each bound row.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.PlanerDetailedActivity;
import com.lc.sth.shantouhui.request.PlanerListBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class PlanerListAdapter extends AppRecyclerAdapter {

    public PlanerListAdapter(Object thiz) {
        super(thiz);
        addItemHolder(PlanerListBody.DataBeanX.DataBean.class, PlanerListView.class);
    }

    public static class PlanerListView extends ViewHolder<PlanerListBody.DataBeanX.DataBean> {
        @BoundView(R.id.iv)
        private ImageView iv;
        @BoundView(R.id.tv_name)
        private TextView tv_name;
        @BoundView(R.id.tv_practitioners)
        private TextView tv_practitioners;
        @BoundView(R.id.tv_planner_num)
        private TextView tv_planner_num;
        @BoundView(R.id.tv_career)
        private TextView tv_career;

        public PlanerListView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_planer;
        }

        @Override
        public void load(final int position, final PlanerListBody.DataBeanX.DataBean dataBean) {
            tv_name.setText(dataBean.getUsername());

            tv_practitioners.setText(dataBean.getPractitioners());
            tv_planner_num.setText(dataBean.getPlanner_num());
            tv_career.setText(dataBean.getCareer());
            // The image path from getPicurl is appended to a fixed media host prefix. Glide shows
            // zw2 while the image loads and also when the load fails.
            Glide
                    .with(context)
                    .load("http://media-host.example/"+dataBean.getPicurl())
                    .placeholder(R.mipmap.zw2)
                    .error(R.mipmap.zw2)
                    .into(iv);
            // The planner's id travels in the "planner_id" extra. The listener is replaced on each
            // bind, so a recycled row opens the planner it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlanerDetailedActivity.class);
                    intent.putExtra("planner_id",dataBean.getId());
                    context.startActivity(intent);
                }
            });

        }


    }
}
