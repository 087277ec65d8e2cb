/*
 * Supplies a three-page pager, creating each page fragment on first request and caching it so that
 * later requests for the same position get the same instance back. Position 0 is the matches page,
 * 1 the shortlist page and 2 the recent-view page.
 */
package in.talvoto.soulmate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.talvoto.soulmate.fragments.MatchesFragment;
import in.talvoto.soulmate.fragments.RecentViewFragment;
import in.talvoto.soulmate.fragments.ShortlistFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Each stays null until its position is first requested, then holds that page's one instance.
     */
    private RecentViewFragment recentViewFragment;
    private ShortlistFragment shortlistFragment;
    private MatchesFragment matchesFragment;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // A position outside 0 to 2 matches no case and returns null.
        switch (position) {
            case 0:
                if (matchesFragment == null)
                    matchesFragment = new MatchesFragment();
                fragment = matchesFragment;
                break;
            case 1:
                if (shortlistFragment == null)
                    shortlistFragment = new ShortlistFragment();
                fragment = shortlistFragment;
                break;
            case 2:
                if (recentViewFragment == null)
                    recentViewFragment = new RecentViewFragment();
                fragment = recentViewFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Kept equal to the number of cases, so the pager never asks for a position that yields
        // null.
        return 3;
    }
}
