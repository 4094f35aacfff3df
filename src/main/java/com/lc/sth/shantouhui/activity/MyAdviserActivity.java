/*
 * Shows the planner passed in the "planner_info" intent extra: an avatar loaded with Glide from
 * the server path, the name, and a phone icon that dials the planner's mobile number. The confirm
 * button only closes the screen.
 */
package com.lc.sth.shantouhui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.PlannerChoiceBody;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilApp;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyAdviserActivity extends BaseActivity {
    @BoundView(R.id.civ_tou)
    private CircleImageView civ_tou;
    @BoundView(R.id.iv_callPhone)
    private ImageView iv_callPhone;
    @BoundView(R.id.tv_planner_name)
    private TextView tv_planner_name;
    @BoundView(value = R.id.bt_confirm, isClick = true)
    private Button bt_confirm;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_my_adviser, R.string.my_adviser);

    }

    @Override
    public void initEvent() {
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        // The extra must be present. If it is missing, planner_info is null and the getPicurl call
        // below throws. It is final so the click listener can capture it.
        final PlannerChoiceBody.DataBean planner_info = (PlannerChoiceBody.DataBean) getIntent().getSerializableExtra("planner_info");
        // picurl is treated as a path relative to the fixed server base.
        Glide.with(MyAdviserActivity.this).load("http://appserver.example/" + planner_info.getPicurl()).into(civ_tou);
        tv_planner_name.setText(planner_info.getUsername());
        iv_callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the captured bean at the moment of the click.
                UtilApp.call(planner_info.getMobile());
            }
        });
    }

}
