// Replacement for the v7 GridLayoutManager, written from this app's callers: items in rows of spanCount equal columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpan = spanCount;
    }
}
