package com.galdarix.haiqu.widget.PullRecyclerView;

import android.support.v7.widget.GridLayoutManager;

/**
 * Gives header and footer rows the full span of a grid; every data item takes one span.
 */
public class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final BaseRecyclerAdapter adapter;
    private final int spanCount;

    public FooterSpanSizeLookup(BaseRecyclerAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isHeader(position) || adapter.isFooter(position)) {
            return spanCount;
        }
        return 1;
    }
}
