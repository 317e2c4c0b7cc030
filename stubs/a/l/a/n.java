// Stands in for androidx FragmentPagerAdapter (shrunk a.l.a.n): working replacement, pages shown by ViewPager.
package a.l.a;

import androidx.fragment.app.Fragment;

public abstract class n {
    public final h manager;

    public n(h manager) {
        this.manager = manager;
    }

    /** getCount() */
    public abstract int a();

    public abstract Fragment getItem(int position);
}
