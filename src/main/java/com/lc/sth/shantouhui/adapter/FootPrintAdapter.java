/*
 * Lists search history entries in a RecyclerView through AppRecyclerAdapter, one ProductView row
 * per FootPrint showing its text. Tapping a row opens the search screen that search_type selects
 * and passes the row's text as the search_content extra.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.SearchNewsActivity;
import com.lc.sth.shantouhui.activity.SearchProductActivity;
import com.lc.sth.shantouhui.activity.SearchVideoActivity;
import com.lc.sth.shantouhui.activity.StockSearchActivity;
import com.lc.sth.shantouhui.model.FootPrint;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class FootPrintAdapter extends AppRecyclerAdapter {
    public FootPrintAdapter(Object context) {
        super(context);
        // Only one item type is registered, so every row uses ProductView.
        addItemHolder(FootPrint.class,ProductView.class);
    }
    public static class ProductView extends AppRecyclerAdapter.ViewHolder<FootPrint> {
        @BoundView(R.id.search_content)
        private TextView searchContent;

        public ProductView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_foot_print;
        }

        @Override
        public void load(int position, final FootPrint data) {
            searchContent.setText(data.textcontent);
            // search_type is read once per bind: "1" opens product search, "2" news headlines, "3"
            // video and "4" market quotes; for any other value a tap does nothing.
            final String search_type = data.search_type;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(search_type.equals("1")){
                        //商品搜索
                        Intent intent = new Intent();
                        // Every branch uses the same extra key, search_content, so each target
                        // screen receives the query under that name.
                        intent.putExtra("search_content",data.textcontent);
                        intent.setClass(context, SearchProductActivity.class);
                        context.startActivity(intent);
                    }else if(search_type.equals("2")){
                        //头条搜索
                        Intent intent = new Intent();
                        intent.putExtra("search_content",data.textcontent);
                        intent.setClass(context, SearchNewsActivity.class);
                        context.startActivity(intent);
                    }else if(search_type.equals("3")){
                        //视频搜索
                        Intent intent = new Intent();
                        intent.putExtra("search_content",data.textcontent);
                        intent.setClass(context, SearchVideoActivity.class);
                        context.startActivity(intent);
                    }else if(search_type.equals("4")){
                        //行情搜索
                        Intent intent = new Intent();
                        intent.putExtra("search_content",data.textcontent);
                        intent.setClass(context,StockSearchActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
