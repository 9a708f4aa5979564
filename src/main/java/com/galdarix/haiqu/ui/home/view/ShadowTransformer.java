package com.galdarix.haiqu.ui.home.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.galdarix.haiqu.ui.home.CardAdapter;

/**
 * While the card pager scrolls, the card in front is raised (elevation up to MAX_ELEVATION_FACTOR
 * times the base) and, with scaling on, enlarged by up to a tenth; the card coming in takes over as
 * it arrives.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE_STEP = 0.1f;

    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        CardView current = cardAt(mViewPager.getCurrentItem());
        if (current != null) {
            float scale = enable ? 1 + SCALE_STEP : 1;
            current.setScaleX(scale);
            current.setScaleY(scale);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float base = mAdapter.getBaseElevation();
        lift(cardAt(position), 1 - positionOffset, base);
        lift(cardAt(position + 1), positionOffset, base);
    }

    /**
     * @param share how far this card is in front, 0 (behind) to 1 (in front)
     */
    private void lift(CardView card, float share, float base) {
        if (card == null) {
            return;
        }
        if (mScalingEnabled) {
            card.setScaleX(1 + SCALE_STEP * share);
            card.setScaleY(1 + SCALE_STEP * share);
        }
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * share);
    }

    private CardView cardAt(int position) {
        if (position < 0 || position >= mAdapter.getCount()) {
            return null;
        }
        return mAdapter.getCardViewAt(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
