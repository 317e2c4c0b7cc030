// Stands in for androidx.fragment.app.FragmentPagerAdapter: working replacement, pages shown by ViewPager.
package androidx.fragment.app;

public abstract class FragmentPagerAdapter {
    public final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);
}
