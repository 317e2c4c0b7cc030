// Stands in for androidx DefaultItemAnimator (shrunk a.s.c.g): plain stand-in, items change without animation.
package a.s.c;

import androidx.recyclerview.widget.RecyclerView;

public class g extends RecyclerView.ItemAnimator {
}
