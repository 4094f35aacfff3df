/*
 * Shows the share layout as its own screen and closes it with no transition animation, from either
 * the cancel button or the back key.
 */
package com.lc.sth.shantouhui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.zcx.helper.activity.AppV4Activity;
import com.zcx.helper.bound.BoundView;

public class PersonShareActivity extends AppV4Activity implements View.OnClickListener {

    @BoundView(value = R.id.cancelshare, isClick = true)
    private TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_share);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelshare:
                finish();
                overridePendingTransition(0,0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, so repeats from a held key go to the default
        // handling; returning true skips the default back behaviour, which would play the exit
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(0,0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
