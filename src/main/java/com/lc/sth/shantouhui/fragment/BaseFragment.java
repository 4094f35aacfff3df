/*
 * Base for fragments that give their layout through loadViewId, with a helper that marks one tab
 * selected within a group of tabs.
 */
package com.lc.sth.shantouhui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.fragment.AppV4Fragment;

import java.util.List;

public abstract class BaseFragment extends AppV4Fragment {
    @Override
    protected int layoutId() {
        return loadViewId();
    }

    protected abstract int loadViewId();


    /**
     * Each group needs a TextView at child 0 and an indicator at child 1. The group whose id
     * matches gets the main color and a visible indicator; the others get the secondary color and
     * an invisible indicator.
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
}
