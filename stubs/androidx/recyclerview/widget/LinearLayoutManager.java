// Stands in for androidx.recyclerview.widget.LinearLayoutManager: working replacement (RecyclerView lays the items in a line).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /** 0 = horizontal, 1 = vertical. */
    public int orientation;

    /** reverseLayout is not supported (the code always passes false). */
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /** setOrientation */
    public void m(int orientation) {
        this.orientation = orientation;
        if (view != null) view.requestLayout();
    }

    @Override
    boolean vertical() {
        return orientation == 1;
    }
}
