/*
 * Shows shop users as a row of circular avatars, binding each GoldShopDetailBody user bean to
 * item_shop_delegation. Only the row at position 0 can show the delegation label, and only when
 * that user's user_id is not -1.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.GoldShopDetailBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.transformations.CropCircleTransformation;

public class ShopDelegationAdapter extends AppRecyclerAdapter {
    public ShopDelegationAdapter(Object set) {
        super(set);
        addItemHolder(GoldShopDetailBody.DataBean.UserBean.class, ShopDelegationView.class);
    }
    public static class ShopDelegationView extends AppRecyclerAdapter.ViewHolder<GoldShopDetailBody.DataBean.UserBean> {
        @BoundView(R.id.civ_tou)
        private ImageView civ_tou;
        @BoundView(R.id.tv_delegation)
        private TextView tv_delegation;
        public ShopDelegationView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }
        @Override
        public int resourceId() {
            return R.layout.item_shop_delegation;
        }
        @Override
        public void load(int i, GoldShopDetailBody.DataBean.UserBean userBean) {
            Log.e("i::","++"+i);
            // Position 0 with user_id 5 shows the label. Position 0 with user_id -1, or any later
            // position, hides it. Both branches set visibility, so a recycled row never keeps a
            // stale label.
            if(i==0&&userBean.getUser_id()!=-1){
                tv_delegation.setVisibility(View.VISIBLE);
            }else {
                tv_delegation.setVisibility(View.GONE);
            }
            // The avatar path is appended to the image host and cropped to a circle. touzw shows
            // until the image loads.
            Glide.with(context).load("http://img.example/"+userBean.getHead_portrait_url())
                    .bitmapTransform(new CropCircleTransformation(context)).dontAnimate().placeholder(R.mipmap.touzw)
                    .crossFade(1000).into(civ_tou);
        }
    }
}
