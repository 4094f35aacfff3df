/*
 * Collections screen with four tabs (products, video, store, silver) that host fragments in the
 * R.id.fragment container through a NavigationManager. A tap on a tab row calls show for that
 * row's fragment class. The manager's change callback then recolors the four labels and shows only
 * the matching underline, using the position assigned by the addFragment order. initEvent wires
 * everything and ends by simulating a tap on the first row, so the products tab opens first.
 */
package com.lc.sth.shantouhui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.fragment.ProductsFragment;
import com.lc.sth.shantouhui.fragment.SilverFragment;
import com.lc.sth.shantouhui.fragment.StoreFragment;
import com.lc.sth.shantouhui.fragment.VideoFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.fragment.navigation.OnNavigationChangeCallBack;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(R.id.product_text)
    private TextView productText;
    @BoundView(R.id.video_text)
    private TextView videoText;
    @BoundView(R.id.store_text)
    private TextView storeText;
    @BoundView(R.id.silver_store_text)
    private TextView silverText;
    @BoundView(isClick = true, value = R.id.rl_jokeOne)
    private RelativeLayout rl1;
    @BoundView(isClick = true, value = R.id.rl_jokeTwo)
    private RelativeLayout rl2;
    @BoundView(isClick = true, value = R.id.rl_jokeThree)
    private RelativeLayout rl3;
    @BoundView(isClick = true, value = R.id.rl_jokeFour)
    private RelativeLayout rl4;
    @BoundView(R.id.line1)
    private View line1;
    @BoundView(R.id.line2)
    private View line2;
    @BoundView(R.id.line3)
    private View line3;
    @BoundView(R.id.line4)
    private View line4;

    /**
     * Public and static, so other classes can reach the current manager; each initEvent replaces
     * it with a new instance bound to that activity.
     */
    public static NavigationManager navigationManager;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_my_collection, R.string.my_collection);
    }

    @Override
    public void initEvent() {
        // Fragments are placed in the R.id.fragment container through the support-library (v4)
        // fragment manager.
        navigationManager = NavigationManagerFactory.createV4(this, R.id.fragment);
        // Registered before the fragments are added and before the first show, so the first tab
        // change is styled as well.
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            // Active and inactive label colors, parsed once per callback instance.
            int texton = Color.parseColor("#0E335F");
            int textoff = Color.parseColor("#212121");
            @Override
            public void onNavigationChange(Object action, int position) {
                // Every tab is reset to inactive first, so a position outside 0–3 leaves all
                // labels grey and all underlines hidden.
                productText.setTextColor(textoff);
                videoText.setTextColor(textoff);
                storeText.setTextColor(textoff);
                silverText.setTextColor(textoff);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                // Position follows the addFragment order: 0 products, 1 video, 2 store, 3 silver.
                switch (position) {
                    case 0:
                        productText.setTextColor(texton);
                        videoText.setTextColor(textoff);
                        storeText.setTextColor(textoff);
                        silverText.setTextColor(textoff);
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        line4.setVisibility(View.GONE);
                        break;
                    case 1:
                        productText.setTextColor(textoff);
                        videoText.setTextColor(texton);
                        storeText.setTextColor(textoff);
                        silverText.setTextColor(textoff);
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.GONE);
                        line4.setVisibility(View.GONE);
                        break;
                    case 2:
                        productText.setTextColor(textoff);
                        videoText.setTextColor(textoff);
                        storeText.setTextColor(texton);
                        silverText.setTextColor(textoff);
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.VISIBLE);
                        line4.setVisibility(View.GONE);
                        break;
                    case 3:
                        productText.setTextColor(textoff);
                        videoText.setTextColor(textoff);
                        storeText.setTextColor(textoff);
                        silverText.setTextColor(texton);
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        line4.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // This order defines the positions used in the switch above; reordering here requires
        // reordering those cases.
        navigationManager.addFragment(ProductsFragment.class,VideoFragment.class,StoreFragment.class,SilverFragment.class);
        // Calls the click handler directly with the first row so products is shown and styled on
        // entry; it must run after addFragment.
        onClick(rl1);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one fragment class; an unknown id does nothing.
        switch (v.getId()) {
            // 商品
            case R.id.rl_jokeOne:
                navigationManager.show(ProductsFragment.class);
                break;
            // 视频
            case R.id.rl_jokeTwo:
                navigationManager.show(VideoFragment.class);
                break;
            // 门店
            case R.id.rl_jokeThree:
                navigationManager.show(StoreFragment.class);
                break;
            // 银铺
            case R.id.rl_jokeFour:
                navigationManager.show(SilverFragment.class);
                break;
        }
    }

}
