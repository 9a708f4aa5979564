/*
 * Adapts GridLayoutManager to ILayoutManager: visible-position queries pass straight to the
 * built-in find methods. Attaching an adapter installs a FooterSpanSizeLookup built from that
 * adapter and the current span count.
 */
package com.galdarix.haiqu.widget.PullRecyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XGridLayoutManager extends GridLayoutManager implements ILayoutManager {

    public XGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public XGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public int getFirstVisibleItemPosition() {
        return findFirstVisibleItemPosition();
    }

    @Override
    public int getLastVisibleItemPosition() {
        return findLastVisibleItemPosition();
    }

    @Override
    public void setRecyclerAdapter(BaseRecyclerAdapter adapter) {
        // The span count goes in as a plain int, so a later setSpanCount does not change what this
        // lookup was given.
        setSpanSizeLookup(new FooterSpanSizeLookup(adapter, getSpanCount()));
    }

    @Override
    public boolean isScrollToFooter(int itemCount) {
        // True once the last visible position is within the final spanCount positions, e.g. 10
        // items and 3 spans gives true from position 7.
        return findLastVisibleItemPosition() >= itemCount-getSpanCount();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }
}
