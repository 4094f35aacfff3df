/*
 * Lists the hot news entries of a product. Each HotBean row shows an image, title, intro and
 * creation date, and a tap reports the entry's id to a listener the caller supplies. The holder is
 * a static class, so it reaches that listener through its inherited adapter reference, cast back
 * to ProductDetailAdapter.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.model.ProductDetailInfo;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class ProductDetailAdapter extends AppRecyclerAdapter {

    /**
     * Null until setOnItemClickListener is called. It is read at click time, so it can be set
     * after the list has loaded.
     */
    public OnItemClickListener mOnItemClickListener;

    public ProductDetailAdapter(Object thiz) {
        super(thiz);
        addItemHolder(ProductDetailInfo.DataBean.HotBean.class, ProductView.class);
    }

    public static class ProductView extends ViewHolder<ProductDetailInfo.DataBean.HotBean> {

        @BoundView(R.id.hot_ic)
        private ImageView hotIc;
        @BoundView(R.id.hot_title)
        private TextView hotTitle;
        @BoundView(R.id.hot_content)
        private TextView hotContent;
        @BoundView(R.id.hot_date)
        private TextView hotDate;


        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_message_view;
        }

        @Override
        public void load(final int position, final ProductDetailInfo.DataBean.HotBean hotBean) {
            Glide.with(context)
                    .load("http://media-host.example/"+hotBean.getPicurl())
                    .placeholder(R.mipmap.zw2)
                    .dontAnimate()
                    .into(hotIc);
            hotTitle.setText(hotBean.getTitle());
            hotContent.setText(hotBean.getIntro());
                // Util.timeStamp2Date formats getCreate_time, and concatenating with "" turns the
                // result into a String.
                hotDate.setText(""+Util.timeStamp2Date(hotBean.getCreate_time()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // With no listener set, a tap does nothing.
                  if(((ProductDetailAdapter) adapter).mOnItemClickListener!=null){
                      ((ProductDetailAdapter) adapter).mOnItemClickListener.onItemClick(hotBean.getId());
                  }
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
