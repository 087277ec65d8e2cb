/*
 * Supplies one PackageListFragment page per PackageListBean to a ViewPager. The constructor builds
 * every fragment up front, each with arguments holding type 0 and its bean under "list", and
 * getItem hands back the prebuilt fragment at that position. The page count is the NumOfTabs value
 * passed in, not the size of the bean list, so the two must match for each page position to have a
 * fragment.
 */
package in.talvoto.soulmate.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.talvoto.soulmate.fragments.PackageListFragment;
import in.talvoto.soulmate.model.PackageListBean;

import java.util.ArrayList;
import java.util.List;

public class MembershipPackagesPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "MPPAdapter";
    private int mNumOfTabs;

    private List<PackageListBean> packageListBeanList;
    private List<PackageListFragment> fragmentList;

    public MembershipPackagesPagerAdapter(FragmentManager fm, List<PackageListBean> packageListBeanList, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.packageListBeanList = packageListBeanList;

        setFragmentList();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }


    private void setFragmentList() {
        fragmentList = new ArrayList<>();
        for (PackageListBean bean : packageListBeanList) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putSerializable("list", bean);
            PackageListFragment packageListFragment = new PackageListFragment();
            packageListFragment.setArguments(bundle);
            fragmentList.add(packageListFragment);
        }
    }

    public PackageListFragment getFragment(int position) {
        PackageListFragment fragment;
        // Rebuilds the list when it is null, empty or holds null at the position, then repeats the
        // lookup.
        if (fragmentList == null || fragmentList.isEmpty() || fragmentList.get(position) == null) {
            setFragmentList();
            fragment = getFragment(position);
        } else {
            fragment = fragmentList.get(position);
        }
        return fragment;
    }
}
