/*
 * Adapts LinearLayoutManager to ILayoutManager so callers can query visible positions and footer
 * reach the same way as for the grid variant. Each query delegates to the built-in find methods.
 */
package com.galdarix.haiqu.widget.PullRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A LinearLayoutManager that can detect the state of the item in the RecyclerView
 */
public class XLinearLayoutManager extends LinearLayoutManager implements ILayoutManager {

    public XLinearLayoutManager(Context context) {
        super(context);
    }

    public XLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {

        super(context, orientation, reverseLayout);
    }

    public XLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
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
    public boolean isScrollToFooter(int itemCount) {
        // True only when the very last item is visible; with no items and nothing visible, both
        // sides are -1, so this also returns true.
        return findLastVisibleItemPosition() == itemCount - 1;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    /**
     * A single-column list needs no span lookup, so the adapter is ignored.
     */
    @Override
    public void setRecyclerAdapter(BaseRecyclerAdapter adapter) {
    }
}
