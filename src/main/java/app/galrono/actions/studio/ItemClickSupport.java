/*
 * Sends taps on a RecyclerView's children to up to two listeners, along with the adapter position.
 * The constructor tags the list with this object and makes one shared View.OnClickListener. It
 * then sets that listener on each child as the child attaches. On a tap it turns the child view
 * into a position and calls listener first, then onItemClickListener.
 */
package app.galrono.actions.studio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import destiny.moviemaker.R;

/**
 * Reports taps on a RecyclerView's items with their adapter position. It stores itself in the
 * list's tag under R.id.item_click_support, so callers can reuse the one already attached.
 */
public class ItemClickSupport {
    public final RecyclerView recyclerView;
    public OnItemClickListener listener;
    public RecyclerItemClickListener onItemClickListener;

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = ItemClickSupport.this.recyclerView.getChildAdapterPosition(view);
                // -1 is RecyclerView.NO_POSITION, which means the view no longer maps to an item,
                // for example during removal. The tap is dropped.
                if (position == -1) {
                    return;
                }
                // Both listeners may be null; each one that is set gets the same position and
                // view.
                if (listener != null) {
                    listener.onItemClicked(ItemClickSupport.this.recyclerView, position, view);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(ItemClickSupport.this.recyclerView, position, view);
                }
            }
        };
        // Only children that attach after this call get the listener, so rows already on screen
        // get it when they next attach.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public interface RecyclerItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    /**
     * Adds no methods, so an object of either type can take the callback.
     */
    public interface OnItemClickListener extends RecyclerItemClickListener {
    }
}
