/*
 * Lists web info entries by title. Tapping a row opens ProductInformationActivity with both the
 * whole WebBean and its id as extras. The adapter registers ProductView for WebBean items.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.ProductInformationActivity;
import com.lc.sth.shantouhui.model.ProductDetailInfo;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class ProductInfoAdapter extends AppRecyclerAdapter {

    public ProductInfoAdapter(Object thiz) {
        super(thiz);
        addItemHolder(ProductDetailInfo.DataBean.WebBean.class, ProductView.class);
    }

    public static class ProductView extends ViewHolder<ProductDetailInfo.DataBean.WebBean> {

        @BoundView(R.id.info_text)
        private TextView info;


        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_info_view;
        }

        @Override
        public void load(final int position, final ProductDetailInfo.DataBean.WebBean webBean) {
            info.setText(webBean.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // putExtra only accepts an object that is Serializable or Parcelable, so
                    // WebBean has to be one of these for this line to compile. The id is also sent
                    // on its own under "web_id".
                    intent.putExtra("webBean", webBean);
                    intent.putExtra("web_id", webBean.getId());
                    intent.setClass(context, ProductInformationActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
