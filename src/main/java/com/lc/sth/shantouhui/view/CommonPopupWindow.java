/*
 * Wraps a PopupWindow that Builder configures. create inflates the layout and applies size,
 * animation, outside touch and focus. It then unwraps ContextWrappers to find the hosting Activity
 * and hands the inflated view to the ViewInterface callback for binding. Showing dims that
 * Activity's window to the chosen level. The internal dismiss listener restores full alpha before
 * calling the caller's listener. Dimming only takes effect when an Activity was found and the
 * level is below 1.
 */
package com.lc.sth.shantouhui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：Builder 设置布局、大小、背景变暗、动画，create 后回调 ViewInterface 绑定子控件。
 * 内部持有 PopupWindow 而不继承它：PopupWindow 的 showAtLocation(View/IBinder) 两个重载会让
 * showAtLocation(findViewById(...), ...) 产生歧义。
 */
public class CommonPopupWindow {

    private final PopupWindow popupWindow;
    private Activity activity;
    /**
     * Window alpha used while the popup shows; 1.0f means no dimming.
     */
    private float level = 1.0f;
    private PopupWindow.OnDismissListener onDismissListener;

    private CommonPopupWindow(Context context) {
        popupWindow = new PopupWindow(context);
        // This listener is installed once here. Callers register through setOnDismissListener, so
        // the alpha restore always runs before their callback.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is dimmed before the popup appears; dismissing it undoes this.
        setWindowAlpha(level);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor) {
        setWindowAlpha(level);
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private void setWindowAlpha(float alpha) {
        // Skipped when the level is 1 or more or no Activity was found, so the restore on dismiss
        // is also a no-op in those cases.
        if (activity != null && level < 1.0f) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float level = 1.0f;
        /**
         * -1 asks PopupWindow for its default animation.
         */
        private int animationStyle = -1;
        private boolean touchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 取值范围0.0f-1.0f 值越小越暗
         */
        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow commonPopupWindow = new CommonPopupWindow(context);
            PopupWindow popupWindow = commonPopupWindow.popupWindow;
            // Inflating with a null parent ignores the root's XML layout params; the popup's size
            // comes from width and height instead.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setAnimationStyle(animationStyle);
            // A transparent background drawable leaves only the inflated layout visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(touchable);
            // A focusable popup takes key focus, so the back key dismisses it.
            popupWindow.setFocusable(true);
            commonPopupWindow.level = level;
            // Follows base contexts until an Activity appears. Example: a ContextThemeWrapper
            // around an Activity yields that Activity, while an Application context yields none
            // and dimming stays off.
            for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
                if (c instanceof Activity) {
                    commonPopupWindow.activity = (Activity) c;
                    break;
                }
            }
            if (listener != null) {
                // Runs after the window is configured but before any show, so child views are
                // bound once per create.
                listener.getChildView(view, layoutResId);
            }
            return commonPopupWindow;
        }
    }
}
