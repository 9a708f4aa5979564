/*
 * Lets a pager reach each card's CardView by position, along with the base elevation and the card
 * count.
 */
package com.galdarix.haiqu.ui.home;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    public static final int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
