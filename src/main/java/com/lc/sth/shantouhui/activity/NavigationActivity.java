/*
 * Hosts four fragments (home, product, shop, my) behind a bottom tab bar and routes every tab
 * switch through onClick. initViews starts an asynchronous layout and asks for runtime
 * permissions. onAsyLayoutInit then builds the NavigationManager, installs a callback that
 * recolours the tabs, registers the fragments and shows home. Tab taps, the public
 * NavigationCallBack methods and sticky MoreTaskEvents all end in onClick. The isBackYb flag, set
 * by those events, makes the next back press open YbTaskActivity instead of starting the
 * double-press exit. Touches outside a focused EditText hide the soft keyboard.
 */
package com.lc.sth.shantouhui.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.event.MoreNewsEvent;
import com.lc.sth.shantouhui.event.MoreSilverEvent;
import com.lc.sth.shantouhui.event.MoreTaskEvent;
import com.lc.sth.shantouhui.fragment.HomeFragment;
import com.lc.sth.shantouhui.fragment.MyFragment;
import com.lc.sth.shantouhui.fragment.ProductFragment;
import com.lc.sth.shantouhui.fragment.ShopFragment;
import com.lc.sth.shantouhui.utils.Util;
import com.yanzhenjie.permission.AndPermission;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.fragment.navigation.OnNavigationChangeCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页界面
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each tab container must hold an ImageView at child 0 and a TextView at child 1, because
     * checkTab casts its children to those types.
     */
    @BoundView(isClick = true, value = R.id.ll_navigation_home)
    ViewGroup home;
    @BoundView(isClick = true, value = R.id.ll_navigation_product)
    ViewGroup product;
    @BoundView(isClick = true, value = R.id.ll_navigation_shop)
    ViewGroup shop;
    @BoundView(isClick = true, value = R.id.ll_navigation_my)
    ViewGroup my;
    @BoundView(R.id.fl_navigation)
    FrameLayout flNavigation;

    /**
     * Assigned only in onAsyLayoutInit, so onClick depends on the asynchronous layout callback
     * having run first.
     */
    private NavigationManager<Fragment> navigationManager;

    @Override
    public void initViews() {
        // The layout is inflated asynchronously, so fragment and tab setup waits for
        // onAsyLayoutInit rather than running here.
        setContentViewAsy(R.layout.activity_navigation);
        initPermission();
    }

    @Override
    public void initEvent() {
        // Registering here means any MoreTaskEvent already posted as sticky reaches onMoreVideo at
        // once.
        EventBus.getDefault().register(this);
    }

    /**
     * When true, the next back press opens YbTaskActivity instead of the exit prompt. onMoreVideo
     * sets it for the "product" and "gold" messages, and onKeyDown clears it after use.
     */
    private boolean isBackYb = false;
    /**
     * Type 1 switches to the product tab only when the message is "product"; any other type-1
     * message is just logged. Type 2 always switches to the shop tab, and for "gold" it also
     * re-posts a sticky MoreSilverEvent("gold", 1) for a later subscriber.
     */
    @Subscribe(sticky = true)
    public void onMoreVideo(MoreTaskEvent event) {
        if (event.getType() == 1) {
            Log.e("更多产品", "：："+event.getmMsg());
            if (event.getmMsg().equals("product")) {
                isBackYb = true;
                onClick(product);
            }
        } else if (event.getType() == 2){
            Log.e("更多商品", "：："+event.getmMsg());
            onClick(shop);
            if (event.getmMsg().equals("gold")){
                isBackYb = true;
                EventBus.getDefault().postSticky(new MoreSilverEvent("gold",1));
            }
        }
    }

    /**
     * 申请权限
     */
    private void initPermission() {
        // The request is sent only when hasPermission reports the set as not granted. Code 100
        // tags the request.
        String[] permission = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (!AndPermission.hasPermission(getApplicationContext(), permission)) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(permission)
                    .send();
        }
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // Fragments are placed into the fl_navigation container.
        navigationManager = NavigationManagerFactory.createV4(this, R.id.fl_navigation);
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack<Fragment>() {
            // Colour for the selected tab label; off is for unselected labels.
            private int on = Color.parseColor("#0E335f");
            private int off = Color.parseColor("#333333");

            @Override
            public void onNavigationChange(Fragment nowFragment, int nowPosition) {
                // All four tabs are reset to their unselected icon and colour first, so only the
                // tab at nowPosition stays highlighted. Positions follow the addFragment order (0
                // home, 1 product, 2 shop, 3 my).
                checkTab(home, R.mipmap.dh_1, off);
                checkTab(product, R.mipmap.dh2, off);
                checkTab(shop, R.mipmap.dh_3, off);
                checkTab(my, R.mipmap.dh_4, off);
                switch (nowPosition) {
                    case 0:
                        checkTab(home, R.mipmap.dh_11, on);
                        break;
                    case 1:
                        checkTab(product, R.mipmap.dh_22, on);
                        break;
                    case 2:
                        checkTab(shop, R.mipmap.dh_33, on);
                        break;
                    case 3:
                        checkTab(my, R.mipmap.dh_44, on);
                        break;
                }
            }


            private void checkTab(ViewGroup vg, int checkId, int color) {
                ((ImageView) vg.getChildAt(0)).setImageResource(checkId);
                ((TextView) vg.getChildAt(1)).setTextColor(color);
            }
        });
        // This order fixes the positions 0 to 3 that the change callback switches on.
        navigationManager.addFragment(
                HomeFragment.class,
                ProductFragment.class,
                ShopFragment.class,
                MyFragment.class
        );

        setAppCallBack(new NavigationCallBack());
        // Showing home first also fires the change callback, which highlights the home tab.
        onClick(home);
    }

    @Override
    public void onClick(View view) {
        // Works by view id, so any caller passing one of the bound tab views selects its fragment;
        // other ids do nothing.
        switch (view.getId()) {
            case R.id.ll_navigation_home:
                navigationManager.show(HomeFragment.class);
                break;
            case R.id.ll_navigation_product:
                navigationManager.show(ProductFragment.class);
                break;
            case R.id.ll_navigation_shop:
                navigationManager.show(ShopFragment.class);
                break;
            case R.id.ll_navigation_my:
                navigationManager.show(MyFragment.class);
                break;
        }
    }

    /**
     * Lets other code switch tabs by name; each method reuses onClick with the matching tab view.
     */
    public class NavigationCallBack implements AppCallBack {
        public void onHome() {
            onClick(home);
        }

        public void onProduct() {
            onClick(product);
        }

        public void onShop() {
            onClick(shop);
        }

        public void onMy() {
            onClick(my);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky events stops them from being delivered again when a new
        // NavigationActivity registers.
        MoreTaskEvent stickyEvent = EventBus.getDefault().getStickyEvent(MoreTaskEvent.class);
        if(stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        MoreNewsEvent stickyEvent1 = EventBus.getDefault().getStickyEvent(MoreNewsEvent.class);
        if(stickyEvent1 != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent1);
        }
        MoreSilverEvent stickyEvent2 = EventBus.getDefault().getStickyEvent(MoreSilverEvent.class);
        if(stickyEvent2 != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent2);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long time = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 is within
        // 2000 ms, so all activities finish and the call falls through to super. A press at 13000
        // would show the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == event.ACTION_DOWN) {
            if (isBackYb){
                startVerifyActivity(YbTaskActivity.class);
                isBackYb = false;
                return true;
            }else {
                long now = System.currentTimeMillis();
                if ((now - time) > 2000) {
                    Util.showToast(this, "再按一次退出程序");
                    time = now;
                    return true;
                } else {
                    BaseApplication.INSTANCE.finishAllActivity();
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle. The
     * false-then-true focusable toggle drops its focus but leaves it tappable.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            //getLocationInWindow(int[] location)
            //求出的是该View左上角相对Activity(整个版面)左上角的坐标
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: a field at left 40 and top 300, sized 600x80, gives right 640 and bottom
            // 380. A touch at (100, 350) keeps the keyboard; (100, 500) hides it. The strict
            // comparisons treat the exact edge as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }
}
