/*
 * Adds a fixed gap after every item except the last: below the item when orientation is 0 and to
 * its right otherwise.
 */
package app.picker.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration
        extends RecyclerView.ItemDecoration {

    public int orientation;
    public int space;

    public SpaceItemDecoration(int space, int orientation) {
        // For an orientation other than 0 or 1 both fields stay 0, so the offsets add no gap.
        if (orientation != 1 && orientation != 0) {
            new RuntimeException("mode have to  TYPE_VERTICAL or TYPE_VERTICAL");
            return;
        }
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter position gets no offset, so no space trails the final item.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            return;
        }
        if (this.orientation == 0) {
            outRect.bottom = this.space;
        } else {
            outRect.right = this.space;
        }

    }
}
