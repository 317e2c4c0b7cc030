/*
 * Implements drag-and-drop reordering on top of GridView. startDrag draws the pressed cell into a
 * bitmap drawable, hides the real cell and keeps the item's id. onTouchEvent moves that picture by
 * the finger's offset from the down point. moveHoverCell then swaps the dragged item with the one
 * under the picture's centre, finding the dragged item again by id after each swap. drop slides
 * the picture onto the cell now holding that id, restoreView clears the drag state, and
 * layoutChildren and dispatchDraw keep the hidden cell and the floating picture right on every
 * layout and draw.
 */
package destiny.moviemaker.Utils.dragdrop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import app.grid.BaseListAdapter;
import app.grid.InvalidateListener;
import app.grid.RectEvaluator;
import app.grid.ReorderAnimatorListener;

import java.util.Collections;

/**
 * Grid whose cells can be dragged to new places. A long press (or any touch while in edit mode)
 * picks a cell up as a floating picture; passing it over another cell swaps the two items in the
 * adapter's items list; lifting the finger drops it into its new cell.
 */
public class DynamicGridView extends GridView {

    /**
     * Called once per drag, after the slide-in animation has started, or right after the state is
     * cleared when the item's cell is off screen.
     */
    public interface OnDropListener {
        void onDrop();
    }

    /**
     * onDragStarted gets the picked position; onDragPositionsChanged is called before each swap
     * with the old and new positions.
     */
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    /** True while the dropped picture slides into its cell; the grid is disabled meanwhile. */
    public boolean animating;
    /**
     * While set, any press on a cell starts a drag and item clicks are blocked.
     */
    public boolean editMode;
    /**
     * True from startDrag until drop; it blocks a second drag and routes move events to
     * moveHoverCell.
     */
    public boolean dragging;
    /**
     * Positions change with each swap but this id does not, so the adapter's ids must be distinct
     * per item or the lookups find the wrong cell.
     */
    public long mobileItemId = INVALID_ROW_ID;
    public BitmapDrawable hoverCell;
    /**
     * Bounds of the cell at pick-up; every move offsets from these, not from the previous move.
     */
    public Rect hoverCellOriginalBounds;
    public Rect hoverCellCurrentBounds;
    /**
     * Touch point of the last ACTION_DOWN, the origin of the drag offset.
     */
    public int downX, downY;
    public OnDropListener dropListener;
    public OnDragListener dragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The grid takes touches only while no drop animation is running.
     */
    public static void updateState(DynamicGridView grid) {
        grid.setEnabled(!grid.animating);
    }

    public void setOnDropListener(OnDropListener listener) {
        this.dropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void startEditMode() {
        editMode = true;
    }

    /**
     * Also picks up the cell at the given position at once.
     */
    public void startEditMode(int position) {
        editMode = true;
        startDrag(position);
    }

    public void stopEditMode() {
        editMode = false;
    }

    public boolean isEditMode() {
        return editMode;
    }

    // Taps do not open items while the cells are being moved.
    @Override
    public boolean performItemClick(View view, int position, long id) {
        return !editMode && super.performItemClick(view, position, id);
    }

    public BaseListAdapter getListAdapter() {
        return (BaseListAdapter) getAdapter();
    }

    public void startDrag(int position) {
        // getChildAt takes an index among the visible children, hence the shift by the first
        // visible position; an off-screen position gives null and no drag.
        View cell = getChildAt(position - getFirstVisiblePosition());
        if (dragging || animating || cell == null || !getListAdapter().canSelectPosition(position)) {
            return;
        }
        mobileItemId = getAdapter().getItemId(position);
        Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(bitmap));
        hoverCell = new BitmapDrawable(getResources(), bitmap);
        hoverCellOriginalBounds = new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
        hoverCellCurrentBounds = new Rect(hoverCellOriginalBounds);
        hoverCell.setBounds(hoverCellCurrentBounds);
        // The real cell is hidden, so only the floating picture shows the item while it moves.
        cell.setVisibility(INVISIBLE);
        dragging = true;
        // Keeps a scrolling parent from taking over the gesture during the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // In edit mode a down on a cell starts the drag at once, and the event is consumed
                // even over empty space, so the list sees no press.
                if (editMode && isEnabled()) {
                    int position = pointToPosition(downX, downY);
                    if (position != INVALID_POSITION) {
                        startDrag(position);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Offset from the down point: a down at (100,200) that is now at (130,260)
                    // moves the picture 30 right and 60 down from its start bounds.
                    moveHoverCell((int) event.getX() - downX, (int) event.getY() - downY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The list view's own press and long-press state is reset.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // Drops after the list's own state has been reset by the cancel event.
                    drop();
                    return true;
                }
                // In edit mode an up without a drag is consumed, so it cannot become a click.
                if (editMode) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void moveHoverCell(int deltaX, int deltaY) {
        hoverCellCurrentBounds.offsetTo(hoverCellOriginalBounds.left + deltaX, hoverCellOriginalBounds.top + deltaY);
        hoverCell.setBounds(hoverCellCurrentBounds);
        invalidate();

        // Near the top or bottom edge the grid scrolls on.
        int step = Math.max(1, hoverCellCurrentBounds.height() / 8);
        if (hoverCellCurrentBounds.top <= 0 && canScrollVertically(-1)) {
            smoothScrollBy(-step, 0);
        } else if (hoverCellCurrentBounds.bottom >= getHeight() && canScrollVertically(1)) {
            smoothScrollBy(step, 0);
        }

        // Looked up again by id, because earlier swaps moved the item.
        int from = getPositionForId(mobileItemId);
        // The target is the cell under the picture's centre, so a swap happens once the middle of
        // the picture enters another cell.
        int to = pointToPosition(hoverCellCurrentBounds.centerX(), hoverCellCurrentBounds.centerY());
        // Nothing happens over gaps, over the item's own cell, or over a cell the adapter does not
        // allow.
        if (from == INVALID_POSITION || to == INVALID_POSITION || to == from || !getListAdapter().canSelectPosition(to)) {
            return;
        }
        if (dragListener != null) {
            dragListener.onDragPositionsChanged(from, to);
        }
        // Swapped, not shifted, so the items stay in step with the activity's list.
        Collections.swap(getListAdapter().items, from, to);
        getListAdapter().notifyDataSetChanged();
    }

    /**
     * Linear search over all adapter positions; INVALID_POSITION when no item has the id.
     */
    public int getPositionForId(long id) {
        for (int i = 0; i < getCount(); i++) {
            if (getAdapter().getItemId(i) == id) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    /**
     * Searches only the visible children, so an item scrolled off screen gives null.
     */
    public View getViewForId(long id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getAdapter().getItemId(getFirstVisiblePosition() + i) == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    // The picture slides into the cell that now holds the dragged item.
    public void drop() {
        dragging = false;
        View mobileView = getViewForId(mobileItemId);
        if (mobileView != null) {
            // Only the top-left moves to the target cell; the size stays that of the snapshot.
            hoverCellCurrentBounds.offsetTo(mobileView.getLeft(), mobileView.getTop());
            // Given one value, the animator reads the start from the drawable's bounds, where it
            // was last drawn, and sets bounds on each frame until it reaches the target.
            ObjectAnimator animator = ObjectAnimator.ofObject(hoverCell, "bounds", new RectEvaluator(this), hoverCellCurrentBounds);
            animator.setDuration(150);
            animator.addUpdateListener(new InvalidateListener(this));
            animator.addListener(new ReorderAnimatorListener(this, mobileView));
            animator.start();
        } else {
            // With the cell off screen there is nothing to slide to, so the state is cleared at
            // once.
            restoreView(null);
        }
        if (dropListener != null) {
            dropListener.onDrop();
        }
    }

    public void restoreView(View view) {
        // Clearing the id first makes later layouts show every cell.
        mobileItemId = INVALID_ROW_ID;
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
        // All visible cells are shown, since recycling may have moved the hidden state to another
        // cell.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        // With no picture left, dispatchDraw draws only the grid.
        hoverCell = null;
        invalidate();
    }

    // Cells are recycled on every layout, so the one now holding the dragged item is hidden again.
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            boolean mobile = mobileItemId != INVALID_ROW_ID && getAdapter().getItemId(getFirstVisiblePosition() + i) == mobileItemId;
            getChildAt(i).setVisibility(mobile ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the picture floats above them.
        super.dispatchDraw(canvas);
        if (hoverCell != null) {
            hoverCell.draw(canvas);
        }
    }
}
