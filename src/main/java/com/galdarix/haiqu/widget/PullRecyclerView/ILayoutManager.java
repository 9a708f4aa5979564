package com.galdarix.haiqu.widget.PullRecyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * A layout manager that PullRecyclerView can ask where the list stands, to know when to load more.
 */
public interface ILayoutManager {

    int getFirstVisibleItemPosition();

    int getLastVisibleItemPosition();

    /**
     * Called when the adapter is set, so a grid can give the header and footer a full row.
     */
    void setRecyclerAdapter(BaseRecyclerAdapter adapter);

    /**
     * @param itemCount the adapter's item count, header and footer included
     */
    boolean isScrollToFooter(int itemCount);

    RecyclerView.LayoutManager getLayoutManager();
}
