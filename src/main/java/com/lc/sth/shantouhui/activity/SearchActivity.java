/*
 * Shows a search screen whose body is a wrapping group of eleven fixed tag chips. initViews turns
 * on the title bar's search box with a 搜索 right label and back handling. initData turns each
 * hardcoded tag into a FootprintBean whose id is its array index and adds a styled TextView for it
 * to the FlexboxLayout. Tapping a chip only logs its name.
 */
package com.lc.sth.shantouhui.activity;

import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.FootprintBean;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.bound.BoundView;

public class SearchActivity extends BaseActivity {

    @BoundView(R.id.flexbox_layout)
    private FlexboxLayout flexboxLayout;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_search);
        setVisibilitySearch(true);
        viewTitle.setRightTv("搜索");
        returnBack();//在baseActivity中实现了点击退出
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        String[] tags = {"理财产品", "财富盟05期", "私募产品", "理财新闻", "房产抵押", "股票项目",
                "预期收益9.5", "财富盟01期", "银币任务", "收益",
                "产品"};
        // The loop index becomes the bean id, so 理财产品 gets id 0 and 产品 gets id 10, and that id is
        // stored as the chip's view tag.
        for (int i = 0; i < tags.length; i++) {
            FootprintBean model = new FootprintBean();
            model.setId(i);
            model.setName(tags[i]);

            flexboxLayout.addView(createNewFlexItemTextView(model));
        }
    }

    /**
     * Each chip gets centred 16sp text on the item background, 8dp horizontal and 4dp vertical
     * padding, and a wrap-content size. Its margins are 6dp left and right, 10dp on top and none
     * below, so neighbouring chips in a row sit 12dp apart.
     */
    private TextView createNewFlexItemTextView(FootprintBean foot) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(foot.getName());
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(R.color.colorMainTextTwo));
        textView.setBackgroundResource(R.drawable.shape_foot__item_bg);
        textView.setTag(foot.getId());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, foot.getName());
            }
        });

        int paddingUpAndDown = Util.dpToPixel(this, 4);
        int paddingLeftAndRight = Util.dpToPixel(this, 8);
        ViewCompat.setPaddingRelative(textView, paddingLeftAndRight, paddingUpAndDown,
                paddingLeftAndRight, paddingUpAndDown);

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftAndRight = Util.dpToPixel(this, 6);
        int top = Util.dpToPixel(this, 10);
        layoutParams.setMargins(leftAndRight, top, leftAndRight, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
