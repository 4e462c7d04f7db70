/*
 * Fragment pager adapter over lists owned by the caller: getItem and getCount read the fragment
 * list, and getPageTitle reads the optional title list at the same position.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per fragment, titled by the matching entry of titles when there are titles.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments) {
        this(manager, fragments, null);
    }

    public TabPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        // Only the page in view is resumed; the other pages stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        // Both lists are kept by reference, not copied, so changes to them later need
        // notifyDataSetChanged. Non-null titles must be at least as long as fragments, or
        // getPageTitle throws for the extra pages.
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, every page's title is null.
        return titles == null ? null : titles.get(position);
    }
}
