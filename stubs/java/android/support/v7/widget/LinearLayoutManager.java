// Replacement for the v7 LinearLayoutManager, written from this app's callers: a single vertical or horizontal lane for RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here, whereas the library lays items out from the end when it
        // is true.
        mOrientation = orientation;
    }
}
