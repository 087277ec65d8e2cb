/*
 * Supplies a three-page pager in which every page is the same mailbox fragment class, told apart
 * only by an integer "type" argument. Each page is built on first request, given its argument
 * bundle and cached in a field, so that position later returns the same instance.
 */
package in.talvoto.soulmate.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.talvoto.soulmate.fragments.MailboxFragment;

public class MailboxPagerAdapter extends FragmentPagerAdapter {

    /**
     * These fields stay null until their position is first requested.
     */
    private MailboxFragment pendingFragment;
    private MailboxFragment acceptedFragment;
    private MailboxFragment declinedFragment;

    public MailboxPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // The stored type is the position plus one, so position 0 gets 1 and position 2 gets 3;
        // any other position returns null.
        switch (position) {
            case 0:
                if (pendingFragment == null) {
                    pendingFragment = new MailboxFragment();
                    // The bundle is attached right after construction, before the pager adds the
                    // fragment, because arguments cannot be set once a fragment is attached.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    pendingFragment.setArguments(bundle);
                }
                fragment = pendingFragment;
                break;
            case 1:
                if (acceptedFragment == null) {
                    acceptedFragment = new MailboxFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    acceptedFragment.setArguments(bundle);
                }
                fragment = acceptedFragment;
                break;
            case 2:
                if (declinedFragment == null) {
                    declinedFragment = new MailboxFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    declinedFragment.setArguments(bundle);
                }
                fragment = declinedFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
