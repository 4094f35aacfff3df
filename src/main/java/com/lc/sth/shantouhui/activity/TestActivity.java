/*
 * Shows the item_shop_delegation layout as a screen, with its roundProgress view bound but no
 * events or data set up.
 */
package com.lc.sth.shantouhui.activity;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.view.RoundProgressBar;
import com.zcx.helper.bound.BoundView;

public class TestActivity extends BaseActivity{

    @BoundView(R.id.roundProgress)
    private RoundProgressBar roundProgress;


    @Override
    public void initViews() {
        setContentView(R.layout.item_shop_delegation);


    }

    @Override
    public void initEvent() {

    }


    @Override
    public void initData() {

    }
}
