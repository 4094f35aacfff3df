/*
 * Turns every 《...》 pair in the shown text into a clickable, colored span. Spans are numbered from
 * 0 in text order, and a click reports that number to the registered ClickCallBack. The setText
 * override handles both the inflated XML text and every later call.
 */
package com.lc.sth.shantouhui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 文字中《》括起的部分显示为可点击的链接，点击通过ClickCallBack回调（clickId为第几个链接）
 */
public class AutoLinkStyleTextView extends TextView {

    private ClickCallBack callBack;

    public AutoLinkStyleTextView(Context context) {
        this(context, null);
    }

    public AutoLinkStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passes the inflated text through the override once more, so the spans and the movement
        // method are in place after construction.
        setText(getText());
    }

    public void setOnClickCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        String s = text == null ? "" : text.toString();
        SpannableString span = new SpannableString(s);
        int from = 0;
        int id = 0;
        while (true) {
            int start = s.indexOf('《', from);
            // The closing mark is searched only from the opening mark onward. An opening mark
            // without a later closing mark ends the loop, so that text stays plain. Example:
            // "读《协议》和《说明》" gives span 0 and span 1.
            int end = start < 0 ? -1 : s.indexOf('》', start);
            if (end < 0) {
                break;
            }
            // The counter is copied into a final local so each anonymous span keeps its own
            // number.
            final int clickId = id++;
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callBack != null) {
                        callBack.onClick(clickId);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#0E335F"));
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end + 1;
        }
        super.setText(span, BufferType.SPANNABLE);
        // ClickableSpans only receive taps when a LinkMovementMethod is set.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface ClickCallBack {
        void onClick(int clickId);
    }
}
