// Replacement for the v7 StaggeredGridLayoutManager, written from this app's callers: each item goes to the shortest of spanCount lanes.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpan = spanCount;
        mOrientation = orientation;
        mStaggered = true;
    }
}
