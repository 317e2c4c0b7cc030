// Stands in for androidx.viewpager.widget.ViewPager: working replacement showing one fragment page at a time (no swiping).
package androidx.viewpager.widget;

import android.app.FragmentTransaction;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Mounts one adapter fragment at a time, detaching the previous page; the library's ViewPager
 * instead keeps neighbouring pages attached (offscreen limit 1) and scrolls between them.
 */
public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int current;
    private Fragment shown;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        if (getId() == NO_ID) setId(generateViewId());
        showPage();
    }

    public FragmentPagerAdapter getAdapter() {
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
        if (adapter == null || adapter.getCount() == 0) return;
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        Fragment page = adapter.getItem(current);
        if (page == shown) return;
        FragmentTransaction t = adapter.manager.manager.beginTransaction();
        if (shown != null) t.detach(shown);
        if (page.isDetached()) t.attach(page);
        else if (!page.isAdded()) t.add(getId(), page);
        t.commitNowAllowingStateLoss();
        shown = page;
    }
}
