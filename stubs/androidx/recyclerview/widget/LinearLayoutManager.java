// Stands in for androidx.recyclerview.widget.LinearLayoutManager: working replacement (RecyclerView lays the items in a line).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout is not supported (the code never asks for it). */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (view != null) view.requestLayout();
    }

    @Override
    boolean vertical() {
        return orientation == VERTICAL;
    }
}
