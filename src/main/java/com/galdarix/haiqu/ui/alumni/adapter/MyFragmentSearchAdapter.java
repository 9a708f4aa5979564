package com.galdarix.haiqu.ui.alumni.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galdarix.haiqu.ui.alumni.fragment.BlogStateFragment;
import com.galdarix.haiqu.ui.alumni.fragment.SearchBaseFragment;
import com.galdarix.haiqu.ui.alumni.fragment.UserFragment;

import java.util.HashMap;
import java.util.Map;

public class MyFragmentSearchAdapter extends FragmentStatePagerAdapter {

    private String[] tabTilte;

    /**
     * Keyed by position as a string. Entries are added only in getItem, so a fragment the pager
     * did not create through that method is not in this map.
     */
    private Map<String, SearchBaseFragment> fragmentMap = new HashMap<>();


    public MyFragmentSearchAdapter(FragmentManager fm, String[] tabTilte) {
        super(fm);
        this.tabTilte = tabTilte;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 build a fragment, but getCount follows tabTilte.length. The title
        // array should therefore hold no more than two entries.
        switch (position) {
            case 0:
                BlogStateFragment blogStateFragment = new BlogStateFragment();
                fragmentMap.put(String.valueOf(position), blogStateFragment);
                return blogStateFragment;
            case 1:
                UserFragment userFragment = new UserFragment();
                fragmentMap.put(String.valueOf(position), userFragment);
                return userFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabTilte.length;
    }


    public SearchBaseFragment getCurFragment(int pos) {
        // Returns null for a position that has not yet been created through getItem.
        return fragmentMap.get(String.valueOf(pos));
    }
}
