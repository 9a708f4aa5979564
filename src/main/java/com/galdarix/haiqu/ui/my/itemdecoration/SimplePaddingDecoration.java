/*
 * Spaces RecyclerView rows apart through the bottom offset alone, with the size read once, in
 * pixels, from a dimension resource.
 */
package com.galdarix.haiqu.ui.my.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdarix.haiqu.R;

/**
 * A gap of widget_item_padding below every item of a list.
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;

    public SimplePaddingDecoration(Context context) {
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_item_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no position check, so the last row gets the gap too.
        outRect.bottom = dividerHeight;
    }
}
