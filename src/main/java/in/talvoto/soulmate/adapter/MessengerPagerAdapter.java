/*
 * Supplies two fixed pages: position 0 is MembersOnlineFragment and position 1 is
 * RecentChatFragment. Each fragment is created on first request and cached in a field, so repeated
 * getItem calls for a position return the same instance.
 */
package in.talvoto.soulmate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.talvoto.soulmate.fragments.MembersOnlineFragment;
import in.talvoto.soulmate.fragments.RecentChatFragment;

public class MessengerPagerAdapter extends FragmentPagerAdapter {

    private MembersOnlineFragment membersOnlineFragment;
    private RecentChatFragment recentChatFragment;

    public MessengerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment item = null;

        switch (position) {
            case 0:
                if (membersOnlineFragment == null) {
                    membersOnlineFragment = new MembersOnlineFragment();
                }
                item = membersOnlineFragment;
                break;
            case 1:
                if (recentChatFragment == null) {
                    recentChatFragment = new RecentChatFragment();
                }
                item = recentChatFragment;
                break;
        }

        // Any other position leaves item null, but getCount limits requests to positions 0 and 1.
        return item;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
