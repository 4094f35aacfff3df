/*
 * Lists referred friends. Each row shows the user name, the mobile number wrapped in parentheses
 * and the creation time formatted by Util.timeStamp2Date. Rows are display only, with no click
 * handling. The adapter registers ProductView as the holder for DataBean items.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.model.RecomendsFriend;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class RecomendsAdapter extends AppRecyclerAdapter {

    public RecomendsAdapter(Object thiz) {
        super(thiz);
        addItemHolder(RecomendsFriend.DataBeanX.DataBean.class, ProductView.class);
    }

    public static class ProductView extends ViewHolder<RecomendsFriend.DataBeanX.DataBean> {

        @BoundView(R.id.user_name)
        private TextView userName;
        @BoundView(R.id.user_phone)
        private TextView Phone;
        @BoundView(R.id.text_time)
        private TextView text_time;


        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_recomends_friends;
        }

        @Override
        public void load(final int position, final RecomendsFriend.DataBeanX.DataBean dataBean) {
            userName.setText(dataBean.getUsername());
            Phone.setText("("+dataBean.getMobile()+")");
            text_time.setText(Util.timeStamp2Date(dataBean.getCreate_time()));



        }


    }
}
