/*
 * Screen subclass whose view and event setup hooks both do nothing.
 */
package com.lc.sth.shantouhui.activity;

/**
 * 修改地址
 */

public class AlterAddressActivity extends BaseActivity {

    @Override
    public void initViews() {
    }

    @Override
    public void initEvent() {

    }
}
