/*
 * Supplies the two pages of the sent-mail pager, each a MailboxFragment set up by a "type"
 * argument: 4 at position 0 and 5 at position 1. Each fragment is built once and cached in a
 * field, so repeated getItem calls for a position return the same instance with the same
 * arguments. getCount is fixed at 2, so the pager never asks for the null default.
 */
package in.talvoto.soulmate.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.talvoto.soulmate.fragments.MailboxFragment;

public class SentMailboxPagerAdapter extends FragmentPagerAdapter {

    private MailboxFragment sentAllFragment;
    private MailboxFragment sentAwaitingReplyFragment;

    public SentMailboxPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (sentAllFragment == null) {
                    sentAllFragment = new MailboxFragment();
                    Bundle args = new Bundle();
                    args.putInt("type", 4);
                    sentAllFragment.setArguments(args);
                }
                return sentAllFragment;
            case 1:
                if (sentAwaitingReplyFragment == null) {
                    sentAwaitingReplyFragment = new MailboxFragment();
                    Bundle args = new Bundle();
                    args.putInt("type", 5);
                    sentAwaitingReplyFragment.setArguments(args);
                }
                return sentAwaitingReplyFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
