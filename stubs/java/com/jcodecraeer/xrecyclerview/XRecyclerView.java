// Replacement for XRecyclerView (com.jcodecraeer), written from this app's callers: a RecyclerView with pull-to-refresh at the top and load-more at the end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mRefreshHeight;
    private LoadingListener mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mPulling;
    private float mDownY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        // The header and footer are plain text rows that only change their wording; the real
        // widget shows an arrow and a progress indicator while pulling and loading.
        mHeader = edge(context, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mFooter = edge(context, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight));
        mFooter.setText("正在加载...");
        setEdgeViews(mHeader, mFooter);
    }

    private static TextView edge(Context context, LayoutParams lp) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setVisibility(GONE);
        v.setLayoutParams(lp);
        return v;
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        mFooter.setVisibility(GONE);
    }

    public void removeObserver() {
        detachObserver();
    }

    private void setHeaderHeight(int height) {
        mHeader.setVisibility(height > 0 ? VISIBLE : GONE);
        mHeader.setText(mRefreshing ? "正在刷新..." : height >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    private boolean canPull(MotionEvent e) {
        return mPullRefreshEnabled && !mRefreshing && !mLoadingMore && mListener != null
                && getLayoutManager() != null && getLayoutManager().canScrollVertically()
                && !canScrollVertically(-1) && e.getY() - mDownY > mTouchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mPulling = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(e)) {
            mPulling = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mPulling = false;
        } else if (!mPulling && action == MotionEvent.ACTION_MOVE && getScrollState() == SCROLL_STATE_IDLE && canPull(e)) {
            mPulling = true;
        }
        if (!mPulling) {
            return super.onTouchEvent(e);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            setHeaderHeight((int) Math.max(0, (e.getY() - mDownY - mTouchSlop) / 2));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
            if (action == MotionEvent.ACTION_UP && mHeader.getLayoutParams().height >= mRefreshHeight) {
                mRefreshing = true;
                setHeaderHeight(mRefreshHeight);
                mListener.onRefresh();
            } else {
                setHeaderHeight(0);
            }
        }
        return true;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (mListener == null || !mLoadingMoreEnabled || mLoadingMore || mRefreshing || getAdapter() == null
                || getAdapter().getItemCount() == 0 || canScrollVertically(1) || !canScrollVertically(-1)) {
            return;
        }
        mLoadingMore = true;
        mFooter.setVisibility(VISIBLE);
        mListener.onLoadMore();
    }
}
