package app.purchase;

import c.k.a.j_2;
import c.k.a.q;

import com.sms.virtualnumber.ListFragment;

import java.util.List;

/**
 * Pages one ListFragment per tab, titled from a parallel list.
 */
public class TabPagerAdapter extends q {

    public List<ListFragment> fragments;
    public List<String> titles;

    public TabPagerAdapter(j_2 fm, List<ListFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }
}
