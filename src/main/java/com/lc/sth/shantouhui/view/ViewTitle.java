/*
 * A title bar that inflates view_title into itself and keeps references to the back text, title,
 * right text, right image and search field. activateView shows the back or right text and returns
 * it so the caller can attach a listener. setRightTv and setRightImg set their content and make it
 * visible.
 */
package com.lc.sth.shantouhui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;

/**
 * 标题栏：返回、标题、右侧文字/图片、搜索框
 */
public class ViewTitle extends RelativeLayout {

    public enum TitleType {
        BACK, RTEXT
    }

    private TextView titleBack;
    private TextView titleName;
    private TextView tvRight;
    private ImageView ivRight;
    private EditText etSearch;

    public ViewTitle(Context context) {
        this(context, null);
    }

    public ViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root makes the layout's views children of this RelativeLayout,
        // which the findViewById calls below rely on.
        inflate(context, R.layout.view_title, this);
        titleBack = findViewById(R.id.title_back);
        titleName = findViewById(R.id.title_name);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        etSearch = findViewById(R.id.title_search);
        // A background given in XML takes precedence; white is only the fallback.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public View activateView(TitleType type) {
        // Every type other than BACK selects the right text view.
        View view = type == TitleType.BACK ? titleBack : tvRight;
        view.setVisibility(VISIBLE);
        return view;
    }

    public void setTitleName(String title) {
        titleName.setText(title);
    }

    public void setRightTv(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    /**
     * Resolves the string and goes through the String overload, so the view becomes visible here
     * too.
     */
    public void setRightTv(int resId) {
        setRightTv(getContext().getString(resId));
    }

    public TextView getRightTv() {
        return tvRight;
    }

    public void setRightImg(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }

    public ImageView getRightImg() {
        return ivRight;
    }

    public EditText getEt_search() {
        return etSearch;
    }

    /**
     * Returns the trimmed search text; getEt_search returns the field itself, for attaching
     * listeners.
     */
    public String getEtSearch() {
        return etSearch.getText().toString().trim();
    }

    public void setSearchHint(String hint) {
        etSearch.setHint(hint);
    }
}
