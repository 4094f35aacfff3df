/*
 * Base for most screens here: onCreate fixes the order initViews, initData, initEvent, so
 * subclasses set their layout in initViews before data loads or listeners are attached.
 * setContentView is overridden to look up the ViewTitle bar, which the title, back and search
 * helpers then use. A layout without R.id.view_title leaves it null, and the helpers that check
 * for null then do nothing. changeState highlights one tab in a group of tab containers.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.view.ViewTitle;
import com.zcx.helper.activity.AppV4Activity;

import java.util.List;

/**
 * onCreate 中依次调用 initViews、initData、initEvent
 */
public abstract class BaseActivity extends AppV4Activity {

    /**
     * The runtime subclass's simple name, for example "AboutUsActivity", not "BaseActivity".
     */
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected ViewTitle viewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init hooks run, so subclasses can use context inside them.
        context = this;
        initViews();
        initData();
        initEvent();
    }

    public abstract void initViews();

    public abstract void initEvent();

    /**
     * Optional hook. It runs after initViews, so views exist, but listeners added in initEvent are
     * not attached yet.
     */
    public void initData() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this method refreshes viewTitle. It becomes null when the
        // layout has no R.id.view_title, because findViewById then returns null.
        viewTitle = (ViewTitle) findViewById(R.id.view_title);
    }

    /**
     * 设置布局和标题，标题栏的返回键关闭页面；titleRes 为 -1 时不设标题
     */
    public void initContenViewAndBack(int layoutResID, int titleRes) {
        setContentAndTitle(layoutResID, titleRes);
        // Must follow setContentAndTitle, because returnBack needs the viewTitle that
        // setContentView has just looked up.
        returnBack();
    }

    /**
     * 设置布局和标题，不带返回键
     */
    public void initContenView(int layoutResID, int titleRes) {
        setContentAndTitle(layoutResID, titleRes);
        if (viewTitle != null) {
            viewTitle.findViewById(R.id.title_back).setVisibility(View.GONE);
        }
    }

    private void setContentAndTitle(int layoutResID, int titleRes) {
        setContentView(layoutResID);
        // -1 is the no-title value. Any other value must be a valid string resource.
        if (viewTitle != null && titleRes != -1) {
            viewTitle.setTitleName(getString(titleRes));
        }
    }

    public void setTitleName(String title) {
        // Unlike the helpers above, this one does not check viewTitle, so it needs a layout that
        // has a title bar.
        viewTitle.setTitleName(title);
    }

    /**
     * 点击标题栏返回键关闭页面
     */
    public void returnBack() {
        if (viewTitle != null) {
            viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 标题栏显示搜索框（代替标题文字）
     */
    public void setVisibilitySearch(boolean visible) {
        viewTitle.getEt_search().setVisibility(visible ? View.VISIBLE : View.GONE);
        viewTitle.findViewById(R.id.title_name).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Marks the group whose id matches viewGroup as selected: its first child, which must be a
     * TextView, gets colorMainText and its second child is shown. Every other group gets
     * colorMainTextTwo and an INVISIBLE second child that still takes up space. Example: passing
     * tab B out of A, B, C highlights only B.
     */
    public void changeState(ViewGroup viewGroup, List<ViewGroup> viewGroupList) {
        for (int j = 0; j < viewGroupList.size(); j++) {
            if (viewGroupList.get(j).getId() == viewGroup.getId()) {
                ((TextView) viewGroupList.get(j).getChildAt(0)).setTextColor(getResources().getColor(R.color.colorMainText));
                viewGroupList.get(j).getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                ((TextView) viewGroupList.get(j).getChildAt(0)).setTextColor(getResources().getColor(R.color.colorMainTextTwo));
                viewGroupList.get(j).getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 布局中 android:onClick="onButtonClick" 的点击，子类按需重写
     */
    public void onButtonClick(View view) {
    }
}
