/*
 * Lists collected silver-shop goods. Each ProductView row shows the image, title, price with two
 * decimals and sales count. A tap opens SilverDetailActivity with the collection id. A long press
 * hands the same id and the row position to the listener the owner registered through setListener.
 * Holders reach that listener by casting their adapter to SilverCollectionAdapter, so ProductView
 * works only under this adapter.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.SilverDetailActivity;
import com.lc.sth.shantouhui.model.SilverCollection;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class SilverCollectionAdapter extends AppRecyclerAdapter {
    public SilverCollectionAdapter(Object adapterSet) {
        super(adapterSet);
        addItemHolder(SilverCollection.DataBeanX.DataBean.class, ProductView.class);
    }

    /**
     * Long-press callback. It receives the collection id as a string and the position the row was
     * bound at.
     */
    public interface onLongListenter {
        void onMake(String id, int position);
    }

    /**
     * Stays null until setListener is called. Until then a long press is still consumed but
     * reports nothing.
     */
    public onLongListenter onLongClickListener;

    public void setListener(onLongListenter onLongListenter) {
        this.onLongClickListener = onLongListenter;
    }

    public static class ProductView extends AppRecyclerAdapter.ViewHolder<SilverCollection.DataBeanX.DataBean> {
        @BoundView(R.id.gold_ic)
        private ImageView shopImg;
        @BoundView(R.id.shop_name)
        private TextView shopTitle;
        @BoundView(R.id.sales_num)
        private TextView shopSales;
        @BoundView(R.id.exchange_money)
        private TextView shopMoney;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_golde_collection;
        }

        @Override
        public void load(final int position, final SilverCollection.DataBeanX.DataBean dataBean) {
            Glide.with(context).load("http://img.example/"+dataBean.getPicurl()).into(shopImg);
            // The empty-string prefix forces string conversion, so a null title shows as "null"
            // rather than failing.
            shopTitle.setText("" + dataBean.getTitle());
            // money is turned into text, parsed as a double and formatted with two decimals, so
            // 12.5 shows as "12.50". Text that does not parse as a number throws
            // NumberFormatException while the row binds.
            shopMoney.setText(String.format("%.2f", Double.parseDouble("" + dataBean.getMoney())));
            shopSales.setText("销售量 " + dataBean.getSales_volume());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The collection id goes under the silver_id key as a string, the same key the
                    // other silver lists use for the detail screen.
                    intent.putExtra("silver_id", "" + dataBean.getCollection_id());
                    intent.setClass(context, SilverDetailActivity.class);
                    context.startActivity(intent);

                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The cast holds because this holder is registered only by
                    // SilverCollectionAdapter's constructor.
                    if (((SilverCollectionAdapter) adapter).onLongClickListener != null) {
                        ((SilverCollectionAdapter) adapter).onLongClickListener.onMake("" + dataBean.getCollection_id(), position);

                    }
                    // Consumed, so the release does not also fire the click and open the detail.
                    return true;
                }
            });
        }
    }
}
