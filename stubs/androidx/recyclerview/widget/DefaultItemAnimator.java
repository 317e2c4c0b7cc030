// Stands in for androidx.recyclerview.widget.DefaultItemAnimator: plain stand-in, items change without animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
