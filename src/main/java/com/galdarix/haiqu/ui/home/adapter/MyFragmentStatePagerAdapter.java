/*
 * Supplies the coupon tab pages. Positions 0, 1 and 2 create new available, used and expired
 * fragments, and the page count is the length of the tab title array. FragmentStatePagerAdapter
 * calls getItem only when a page's fragment must be created, and it saves and destroys the
 * fragments of pages that leave its window.
 */
package com.galdarix.haiqu.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galdarix.haiqu.ui.home.fragment.AvailableVouchersFragment;
import com.galdarix.haiqu.ui.home.fragment.ExpiredFragment;
import com.galdarix.haiqu.ui.home.fragment.HaveUsedStampsFragment;

public   class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabTilte;

    public MyFragmentStatePagerAdapter(FragmentManager fm, String[] tabTilte) {
        super(fm);
        this.tabTilte = tabTilte;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AvailableVouchersFragment();
            case 1:
                return new HaveUsedStampsFragment();
            case 2:
                return new ExpiredFragment();
            default:
                // Positions past 2 have no page, so the title array must hold at most three
                // entries.
                return null;
        }
    }

    @Override
    public int getCount() {

        return tabTilte.length;
    }
}
