/*
 * Edits a name: the field is prefilled from the "alter_name" extra, each change strips everything
 * but letters and CJK characters, and input is capped at 12 characters. A valid submit returns the
 * text as the "userName" extra with result code 0, and the delete icon clears the field.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改姓名
 */

public class AlterNameActivity extends BaseActivity {
    @BoundView(R.id.et_alterName)
    private EditText et_alterName;
    private ImageView iv_delete;
    @BoundView(isClick = true, value = R.id.bt_alter)
    private Button bt_alter;

    @Override
    public void initViews() {
        // The layout has to be set here, before the findViewById below and before the bound fields
        // are used.
        initContenViewAndBack(R.layout.activity_alter_name, R.string.alter_name);
        iv_delete = (ImageView) findViewById(R.id.iv_delete_iv);
    }

    @Override
    public void initEvent() {

        Util.setEditTextInhibitInputSpace(et_alterName);
        Intent intent = getIntent();
        et_alterName.setText(intent.getStringExtra("alter_name"));
        et_alterName.setSelection(et_alterName.getText().toString().length());

        et_alterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String editable = et_alterName.getText().toString();
                // Matches any character that is neither an ASCII letter nor in the CJK range
                // U+4E00 to U+9FA5. For example, "Li 3a" becomes "Lia", since the space and the
                // digit are removed.
                String regEx = "[^a-zA-Z\\u4E00-\\u9FA5]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(editable);
                String str = m.replaceAll("").trim();
                // The text is rewritten only when something was removed. setText fires this
                // watcher again, and that second pass finds nothing to strip, which ends the loop.
                if (!editable.equals(str)) {
                    et_alterName.setText(str);
                    //设置新的光标所在位置
                    et_alterName.setSelection(str.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Limits typed text to 12 characters; changeEdit checks the same limit again on submit.
        et_alterName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        bt_alter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changeEdit()) {
                    Intent intent = new Intent(AlterNameActivity.this, ModifyInfoActivity.class);
                    intent.putExtra("userName",Util.getStringText(et_alterName));
                    setResult(0,intent);
                    finish();
                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_alterName.setText("");
                et_alterName.setSelection(et_alterName.getText().toString().length());

            }
        });
    }

    /**
     * Shows a toast and returns false when the field is empty or longer than 12 characters;
     * otherwise returns true.
     */
    public boolean changeEdit() {
        if (TextUtils.isEmpty(Util.getStringText(et_alterName))) {
            UtilToast.show("昵称不能为空");
            return false;
        } else if (Util.getStringText(et_alterName).length() > 12) {
            UtilToast.show("昵称最长12位");
            return false;
        }
        return true;
    }
}
