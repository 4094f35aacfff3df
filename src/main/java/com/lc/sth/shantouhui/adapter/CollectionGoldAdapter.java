/*
 * Lists collected gold goods in a RecyclerView, with GoldCollection's inner DataBean registered to
 * the ProductView holder. Each row loads a picture from a fixed host prefix plus picurl, and shows
 * the title, the sale price to two decimals and the hit count. A tap opens CommodityDetailActivity
 * with the collection id and type 2. A long press hands the id as a string and the row position to
 * the long-press listener, if one is set.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.CommodityDetailActivity;
import com.lc.sth.shantouhui.model.GoldCollection;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class CollectionGoldAdapter extends AppRecyclerAdapter {

    public CollectionGoldAdapter(Object object) {
        super(object);
        addItemHolder(GoldCollection.DataBeanX.DataBean.class, ProductView.class);
    }

    /**
     * Static, so every CollectionGoldAdapter shares one listener: the latest setListener call
     * replaces it for all of them, and holders read it directly without going through their
     * adapter.
     */
    public static onLongListenter onLongClickListener;

    public void setListener(onLongListenter onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public interface onLongListenter {
        void onMake(String id, int postion);
    }

    public static class ProductView extends AppRecyclerAdapter.ViewHolder<GoldCollection.DataBeanX.DataBean> {

        @BoundView(R.id.gold_ic)
        private ImageView shopImg;
        @BoundView(R.id.shop_name)
        private TextView shopTitle;
        @BoundView(R.id.exchange_money)
        private TextView shopMoney;
        @BoundView(R.id.sales_num)
        private TextView shopSales;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_golde_collection;
        }

        @Override
        public void load(int position, GoldCollection.DataBeanX.DataBean data) {
            Glide.with(context)
                    .load("http://media-host.example/" + data.getPicurl()).into(shopImg);
            shopTitle.setText("" + data.getTitle());
            // The sale price is turned into text and parsed again, so a value of 12.5 shows as
            // "12.50". Text that is not numeric, including "null", throws NumberFormatException
            // during binding. The format uses the default locale, which can change the decimal
            // separator.
            shopMoney.setText(String.format("%.2f", Double.valueOf(Double.parseDouble("" + data.getSaleprice()))));
            shopSales.setText("销售量 " + data.getHits());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The detail screen gets the collection id under shop_id and the integer 2
                    // under type.
                    intent.putExtra("shop_id", data.getCollection_id());
                    intent.putExtra("type", 2);
                    intent.setClass(context, CommodityDetailActivity.class);
                    context.startActivity(intent);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onLongClickListener != null) {
                        // position is the index captured when this row was bound.
                        onLongClickListener.onMake(data.getCollection_id() + "", position);
                    }


                    // Consumed, so the release does not also fire the click and open the detail.
                    return true;
                }
            });

        }
    }
}
