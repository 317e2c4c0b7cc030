// Stands in for androidx.viewpager.widget.ViewPager: working replacement showing one fragment page at a time (no swiping).
package androidx.viewpager.widget;

import a.l.a.n;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public class ViewPager extends FrameLayout {
    private n adapter;
    private int current;
    private Fragment shown;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(n adapter) {
        this.adapter = adapter;
        if (getId() == NO_ID) setId(generateViewId());
        showPage();
    }

    public n getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        current = item;
        showPage();
    }

    /** Puts the adapter's fragment for the current item into this view, detaching the one shown before. */
    private void showPage() {
        if (adapter == null || adapter.a() == 0) return;
        current = Math.max(0, Math.min(current, adapter.a() - 1));
        Fragment page = adapter.getItem(current);
        if (page == shown) return;
        FragmentTransaction t = adapter.manager.a.beginTransaction();
        if (shown != null) t.detach(shown);
        if (page.isDetached()) t.attach(page);
        else if (!page.isAdded()) t.add(getId(), page);
        t.commitNowAllowingStateLoss();
        shown = page;
    }
}
