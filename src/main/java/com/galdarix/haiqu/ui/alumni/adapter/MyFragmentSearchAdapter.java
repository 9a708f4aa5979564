/*
 * Supplies the search result pages of a ViewPager: blog posts at position 0 and users at position
 * 1. It remembers each page fragment by position so the screen can reach a page through
 * getCurFragment.
 */
package com.galdarix.haiqu.ui.alumni.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galdarix.haiqu.ui.alumni.fragment.BlogStateFragment;
import com.galdarix.haiqu.ui.alumni.fragment.SearchBaseFragment;
import com.galdarix.haiqu.ui.alumni.fragment.UserFragment;

import java.util.HashMap;
import java.util.Map;

public class MyFragmentSearchAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length is the page count. getItem builds only positions 0 and 1 and returns null for any
     * other position.
     */
    private String[] tabTilte;

    /**
     * Keyed by position as a string. Entries are added in getItem and again in instantiateItem, so
     * fragments the pager restores after a recreate are found too.
     */
    private Map<String, SearchBaseFragment> fragmentMap = new HashMap<>();


    public MyFragmentSearchAdapter(FragmentManager fm, String[] tabTilte) {
        super(fm);
        this.tabTilte = tabTilte;
    }

    @Override
    public Fragment getItem(int position) {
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
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment the FragmentManager restored instead of calling
        // getItem. The cast requires every page to be a SearchBaseFragment.
        Object item = super.instantiateItem(container, position);
        fragmentMap.put(String.valueOf(position), (SearchBaseFragment) item);
        return item;
    }

    @Override
    public int getCount() {
        return tabTilte.length;
    }


    /**
     * Returns null for a position whose page has not been instantiated yet. Keys are the position
     * as text, e.g. "1".
     */
    public SearchBaseFragment getCurFragment(int pos) {
        return fragmentMap.get(String.valueOf(pos));
    }
}
