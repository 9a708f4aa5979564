package com.galdarix.haiqu.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.galdarix.haiqu.ui.home.CardAdapter;
import com.galdarix.haiqu.ui.home.fragment.CardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pager of cards, one CardFragment each, for ShadowTransformer to lift and scale.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private static final int CARD_COUNT = 3;

    private final List<CardFragment> mFragments = new ArrayList<>();
    private final float mBaseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        mBaseElevation = baseElevation;
        for (int i = 0; i < CARD_COUNT; i++) {
            mFragments.add(new CardFragment());
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * Null while that card's fragment has no view.
     */
    @Override
    public CardView getCardViewAt(int position) {
        return mFragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CardFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // After a restore the pager may hand back another instance than the one made here.
        mFragments.set(position, (CardFragment) fragment);
        return fragment;
    }
}
