// Replacement for the support SwipeRefreshLayout, written from this app's callers: a downward pull on its content while that is at the top starts a refresh and shows a round indicator.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mInitialY;
    private float mPull;
    private int[] mColors = {Color.BLACK};
    private final int mTouchSlop;
    private final float mTrigger;
    private final float mRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 64 * density;
        mRadius = 20 * density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mPull = 0;
        invalidate();
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getContext().getColor(colorResIds[i]);
        }
        if (colors.length > 0) {
            mColors = colors;
        }
        invalidate();
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canChildScrollUp() {
        View t = target();
        return t != null && t.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View t = target();
        int pw = getPaddingLeft() + getPaddingRight(), ph = getPaddingTop() + getPaddingBottom();
        int cw = 0, ch = 0;
        if (t != null) {
            t.measure(getChildMeasureSpec(widthMeasureSpec, pw, LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, ph, LayoutParams.MATCH_PARENT));
            cw = t.getMeasuredWidth();
            ch = t.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(cw + pw, widthMeasureSpec), resolveSize(ch + ph, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View c = target();
        if (c != null) {
            c.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        // Only the primary pointer's Y is read, and secondary pointer events are ignored. The
        // support widget follows the active pointer's id instead.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mInitialY > mTouchSlop) {
                    mDragging = true;
                    mInitialY += mTouchSlop;
                }
                if (mDragging) {
                    mPull = Math.max(0, (ev.getY() - mInitialY) / 2);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging && mPull >= mTrigger) {
                    mDragging = false;
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                    return true;
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mPull = 0;
                invalidate();
                break;
        }
        return mDragging;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mRefreshing && mPull <= 0) {
            return;
        }
        float cy = mRefreshing ? mTrigger - mRadius : Math.min(mPull, mTrigger) - mRadius;
        float cx = getWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, mRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRadius / 5);
        // Only the first scheme color is drawn, and the arc stays fixed at 270 degrees while
        // refreshing. The support widget spins its indicator and cycles through all the colors.
        mPaint.setColor(mColors[0]);
        mOval.set(cx - mRadius / 2, cy - mRadius / 2, cx + mRadius / 2, cy + mRadius / 2);
        canvas.drawArc(mOval, -90, mRefreshing ? 270 : 270 * Math.min(1, mPull / mTrigger), false, mPaint);
    }
}
