/*
 * Supplies a fixed list of ListFragment pages to a FragmentPagerAdapter, with tab titles taken
 * from a parallel list. The page count follows the fragments list, so titles needs an entry for
 * every fragment index.
 */
package app.purchase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sms.virtualnumber.ListFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<ListFragment> fragments;
    public List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<ListFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the fragments list throws here for the missing positions.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
