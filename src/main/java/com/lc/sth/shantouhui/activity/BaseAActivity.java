package com.lc.sth.shantouhui.activity;

import com.zcx.helper.activity.AppV4Activity;

/**
 * 不带 initViews/initEvent 模板和标题栏的基类
 */
public class BaseAActivity extends AppV4Activity {
}
