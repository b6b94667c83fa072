/*
 * Feeds a three-page ViewPager with the Home, Location and Me fragments, in that order. getItem
 * creates each fragment on its first request and caches it in a field, so later requests for that
 * position return the same instance. destroyItem is overridden as empty, so the base adapter never
 * detaches a fragment when the user pages away.
 */
package com.sellatro.traffic.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sellatro.traffic.ui.main.HomeFragment;
import com.sellatro.traffic.ui.main.LocationFragment;
import com.sellatro.traffic.ui.main.MeFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * One cached instance per page, created lazily by getItem and kept for the adapter's lifetime.
     */
    private Fragment mFragmentHome,mFragmentLocation,mFragmentMe;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 fall through the switch and return null. getCount keeps the
        // pager within that range.
        Fragment fragment = null;
        switch (position){
            case 0:
                if (mFragmentHome == null)
                    mFragmentHome = HomeFragment.newInstance();
                fragment = mFragmentHome;
                break;
            case 1:
                if (mFragmentLocation == null)
                    mFragmentLocation = LocationFragment.newInstance();
                fragment = mFragmentLocation;
                break;
            case 2:
                if (mFragmentMe == null)
                    mFragmentMe = MeFragment.newInstance();
                fragment = mFragmentMe;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem.
        return 3;
    }

    // pages are kept alive, so nothing is destroyed here
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
