// Stands in for androidx.recyclerview.widget.GridLayoutManager: working replacement (vertical grid of spanCount columns).
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    int spans() {
        return spanCount;
    }
}
