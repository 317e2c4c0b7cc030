package app.picker.adapter;

import a.l.a.h;
import a.l.a.n;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Pager adapter over a fragment list kept by reference; the list's size is the page count.
 */
public class FragmentListPagerAdapter extends n {
    public final ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(h fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
