/*
 * Shows the evaluation layout under its title and sets up no data or events.
 */
package com.lc.sth.shantouhui.activity;

import com.lc.sth.shantouhui.R;

public class EvaluationActivity extends BaseActivity{

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_evaluation, R.string.evaluation_see);

    }

    @Override
    public void initEvent() {

    }

}
