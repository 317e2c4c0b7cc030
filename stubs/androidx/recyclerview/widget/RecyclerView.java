// Stands in for androidx.recyclerview.widget.RecyclerView (+ Adapter, ViewHolder, ItemDecoration, State, LayoutManager,
// ItemAnimator, OnChildAttachStateChangeListener): working replacement. It creates and binds one view per adapter item
// (no recycling), lays them out in a vertical/horizontal line or a grid with the decorations' offsets, and rebuilds
// on every notify call; scrolling is only by scrollToPosition (smoothScrollToPosition jumps too).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecyclerView extends ViewGroup {
    private Adapter adapter;
    private LayoutManager layout;
    private ItemAnimator animator;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<Rect> offsets = new ArrayList<>();
    private final Set<Integer> stale = new HashSet<>();
    private final State state = new State();
    private boolean dirty, syncing;
    private int cell, contentMain, pendingPosition = -1, pendingX = -1, pendingY = -1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.observable.views.remove(this);
        this.adapter = adapter;
        if (adapter != null) adapter.observable.views.add(this);
        changed(-1);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) this.layout.view = null;
        this.layout = layout;
        if (layout != null) layout.view = this;
        changed(-1);
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /**
     * The animator is only stored, never run. The library's RecyclerView runs its ItemAnimator on
     * item changes.
     */
    public void setItemAnimator(ItemAnimator animator) {
        this.animator = animator;
    }

    /**
     * Ignored here. In the library, a fixed size lets adapter changes skip a full requestLayout.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    /**
     * A view that is not one of the children gives null here. The library throws
     * IllegalArgumentException when the view has a different parent.
     */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) return h;
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? -1 : h.position;
    }

    /** Scrolls at once. */
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    /** Scrolls the least distance that shows the item whole, at the next layout. */
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void requestLayout() {
        if (!syncing) super.requestLayout();
    }

    /** position -1: everything changed; else only that item is bound again. */
    void changed(int position) {
        if (position < 0) dirty = true;
        else if (adapter != null && position < adapter.getItemCount()) stale.add(position);
        requestLayout();
    }

    /** Makes the children match the adapter: one holder per item, views kept while their type stays. */
    private void sync() {
        syncing = true;
        int count = adapter == null || layout == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (!dirty && !stale.contains(i) && i < holders.size()) continue;
            int type = adapter.getItemViewType(i);
            ViewHolder h = i < holders.size() ? holders.get(i) : null;
            if (h != null && (h.owner != adapter || h.type != type)) {
                removeHolder(i);
                h = null;
            }
            if (h == null) {
                h = adapter.onCreateViewHolder(this, type);
                h.type = type;
                h.owner = adapter;
                holders.add(i, h);
                LayoutParams lp = h.itemView.getLayoutParams();
                lp = lp == null ? generateDefaultLayoutParams() : checkLayoutParams(lp) ? lp : generateLayoutParams(lp);
                addViewInLayout(h.itemView, i, lp, true);
                for (OnChildAttachStateChangeListener l : new ArrayList<>(attachListeners)) l.onChildViewAttachedToWindow(h.itemView);
            }
            h.position = i;
            adapter.onBindViewHolder(h, i);
        }
        while (holders.size() > count) removeHolder(holders.size() - 1);
        dirty = false;
        stale.clear();
        syncing = false;
    }

    private void removeHolder(int index) {
        ViewHolder h = holders.remove(index);
        h.position = -1;
        removeViewInLayout(h.itemView);
        for (OnChildAttachStateChangeListener l : new ArrayList<>(attachListeners)) l.onChildViewDetachedFromWindow(h.itemView);
    }

    private boolean vertical() {
        return layout == null || layout.vertical();
    }

    private int spans() {
        return layout == null ? 1 : Math.max(1, layout.spans());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (dirty || !stale.isEmpty()) sync();
        boolean vertical = vertical();
        int span = spans();
        int crossSpec = vertical ? widthSpec : heightSpec, mainSpec = vertical ? heightSpec : widthSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossMode = MeasureSpec.getMode(crossSpec), mainMode = MeasureSpec.getMode(mainSpec);
        int mainSize = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad);
        cell = crossMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad) / span;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, crossMode == MeasureSpec.UNSPECIFIED ? crossMode
                : span > 1 ? MeasureSpec.EXACTLY : crossMode);
        offsets.clear();
        int main = 0, row = 0, cross = 0, n = getChildCount();
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            Rect o = new Rect(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            for (ItemDecoration d : decorations) {
                Rect r = new Rect();
                d.getItemOffsets(r, c, this, state);
                o.left += r.left;
                o.top += r.top;
                o.right += r.right;
                o.bottom += r.bottom;
            }
            offsets.add(o);
            int crossUsed = vertical ? o.left + o.right : o.top + o.bottom;
            int mainUsed = vertical ? o.top + o.bottom : o.left + o.right;
            int mainDim = vertical ? lp.height : lp.width;
            int cs = getChildMeasureSpec(cellSpec, crossUsed, vertical ? lp.width : lp.height);
            int ms = mainDim >= 0 ? MeasureSpec.makeMeasureSpec(mainDim, MeasureSpec.EXACTLY)
                    : mainDim == LayoutParams.MATCH_PARENT && mainMode != MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, mainSize - mainUsed), mainMode)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            c.measure(vertical ? cs : ms, vertical ? ms : cs);
            int col = i % span;
            cross = Math.max(cross, col * cell + crossUsed + (vertical ? c.getMeasuredWidth() : c.getMeasuredHeight()));
            row = Math.max(row, mainUsed + (vertical ? c.getMeasuredHeight() : c.getMeasuredWidth()));
            if (col == span - 1 || i == n - 1) {
                main += row;
                row = 0;
            }
        }
        contentMain = main + mainPad;
        int w = vertical ? cross + crossPad : contentMain, h = vertical ? contentMain : cross + crossPad;
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int span = spans(), n = Math.min(getChildCount(), offsets.size());
        int pos = vertical ? getPaddingTop() : getPaddingLeft(), start = vertical ? getPaddingLeft() : getPaddingTop(), row = 0;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            Rect o = offsets.get(i);
            int col = i % span, w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            if (vertical) {
                int x = start + col * cell + o.left, y = pos + o.top;
                c.layout(x, y, x + w, y + h);
                row = Math.max(row, o.top + h + o.bottom);
            } else {
                int x = pos + o.left, y = start + col * cell + o.top;
                c.layout(x, y, x + w, y + h);
                row = Math.max(row, o.left + w + o.right);
            }
            if (col == span - 1 || i == n - 1) {
                pos += row;
                row = 0;
            }
        }
        if (pendingX >= 0) scrollTo(pendingX, pendingY);
        pendingX = pendingY = -1;
        if (pendingPosition >= 0 && pendingPosition < n) {
            View c = getChildAt(pendingPosition);
            Rect o = offsets.get(pendingPosition);
            if (vertical) scrollTo(0, reveal(getScrollY(), c.getTop() - o.top, c.getBottom() + o.bottom, getHeight()));
            else scrollTo(reveal(getScrollX(), c.getLeft() - o.left, c.getRight() + o.right, getWidth()), 0);
        }
        pendingPosition = -1;
        int max = Math.max(0, contentMain - (vertical ? getHeight() : getWidth()));
        // Scrolls with the view's own scroll offset, so getScrollX and getScrollY report the
        // position. The library's RecyclerView moves its children instead and ignores scrollTo.
        if (vertical) scrollTo(0, Math.min(Math.max(0, getScrollY()), max));
        else scrollTo(Math.min(Math.max(0, getScrollX()), max), 0);
    }

    private static int reveal(int scroll, int from, int to, int size) {
        return from < scroll ? from : to > scroll + size ? to - size : scroll;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Tells the views that show an adapter about its changes. */
    public static class AdapterDataObservable {
        final List<RecyclerView> views = new ArrayList<>();

        /** Everything changed. */
        public void notifyChanged() {
            changed(-1);
        }

        void changed(int position) {
            for (RecyclerView v : new ArrayList<>(views)) v.changed(position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final AdapterDataObservable observable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** A position outside the list is ignored. */
        public void notifyItemChanged(int position) {
            if (position >= 0) observable.changed(position);
        }

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public void notifyItemRangeRemoved(int start, int count) {
            observable.notifyChanged();
        }

        public void notifyItemInserted(int position) {
            observable.notifyChanged();
        }

        public void notifyItemRemoved(int position) {
            observable.notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1, type;
        Adapter owner;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    public abstract static class ItemAnimator {
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    public abstract static class LayoutManager {
        RecyclerView view;

        boolean vertical() {
            return true;
        }

        int spans() {
            return 1;
        }

        /** Keeps the scroll offset. */
        public Parcelable onSaveInstanceState() {
            // Saves raw x and y offsets in a Bundle. In the library, the base LayoutManager
            // returns null here, and LinearLayoutManager saves an anchor item position and offset
            // in its own SavedState.
            Bundle b = new Bundle();
            b.putInt("x", view == null ? 0 : view.getScrollX());
            b.putInt("y", view == null ? 0 : view.getScrollY());
            return b;
        }

        public void onRestoreInstanceState(Parcelable state) {
            if (view == null || !(state instanceof Bundle)) return;
            view.pendingX = ((Bundle) state).getInt("x");
            view.pendingY = ((Bundle) state).getInt("y");
            view.requestLayout();
        }
    }
}
