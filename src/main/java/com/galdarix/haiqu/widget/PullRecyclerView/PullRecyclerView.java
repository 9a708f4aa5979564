/*
 * A SwipeRefreshLayout with a RecyclerView inside, plus the state that drives the adapter's
 * footer. Scroll callbacks call checkLoadMore. It asks the ILayoutManager whether the end is
 * reached, sets mLoadingMore and posts the footer update and the onLoadMore call. stopLoadMore,
 * stopRefresh, onRefresh and setAdapter clear mLoadingMore. updateFooter turns mLoadingMore,
 * mNoMore and the done-tip settings into one setFooter call. setLayoutManager and setAdapter may
 * be called in either order, since each hands the adapter to the layout manager once both exist.
 */
package com.galdarix.haiqu.widget.PullRecyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A SwipeRefreshLayout around a RecyclerView. Pulling down calls onPullRefresh; scrolling to the
 * end (while load-more is enabled) shows a loading footer and calls onLoadMore until stopLoadMore
 * (or stopRefresh). Once load-more is turned off with enableLoadMore(false), the footer shows the
 * done tip (if enabled) below the items.
 */
public class PullRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ILayoutManager mLayoutManager;
    private BaseRecyclerAdapter mAdapter;
    private OnRecyclerRefreshListener mListener;

    /**
     * mLoadMoreEnabled and mNoMore start false, and after any enableLoadMore call they are
     * opposites.
     */
    private boolean mLoadMoreEnabled;
    /**
     * True from the moment checkLoadMore decides to load until stopLoadMore, stopRefresh,
     * onRefresh or setAdapter clears it; while true, further scroll checks return early.
     */
    private boolean mLoadingMore;
    private boolean mLoadDoneTipEnabled;
    private int mLoadDoneTipResId;
    private boolean mNoMore;

    public PullRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Two triggers: reaching idle covers a fling that ends at the bottom, and dy > 0 catches
        // downward scrolls as they happen; upward scrolls (dy < 0) never start a load.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setLayoutManager(ILayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        // The RecyclerView gets only the wrapped manager; the ILayoutManager is kept for the
        // position queries in checkLoadMore.
        mRecyclerView.setLayoutManager(layoutManager.getLayoutManager());
        if (mAdapter != null) {
            layoutManager.setRecyclerAdapter(mAdapter);
        }
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        mAdapter = adapter;
        // A new adapter starts with no loading footer, even if a load was in progress for the old
        // one.
        mLoadingMore = false;
        if (mLayoutManager != null) {
            mLayoutManager.setRecyclerAdapter(adapter);
        }
        mRecyclerView.setAdapter(adapter);
        updateFooter();
    }

    public void addHeaderView(View header) {
        // Needs setAdapter first, since mAdapter is dereferenced here.
        mAdapter.addHeaderView(header);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setColorSchemeResources(int... colorResIds) {
        mSwipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void enablePullRefresh(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        // Disabling load-more marks the list as finished, so a done tip (if enabled) appears;
        // enabling clears it again.
        mNoMore = !enable;
        updateFooter();
    }

    /**
     * @param tipResId text shown in the footer once load-more is turned off
     */
    public void enableLoadDoneTip(boolean enable, int tipResId) {
        mLoadDoneTipEnabled = enable;
        mLoadDoneTipResId = tipResId;
        updateFooter();
    }

    public void setOnRecyclerRefreshListener(OnRecyclerRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows the refresh spinner and runs a pull refresh, once the view is laid out.
     */
    public void postRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // setRefreshing(true) from code does not fire OnRefreshListener, so onRefresh is
                // called directly to reach the listener.
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * Hides the refresh spinner; also ends a load-more still showing its footer.
     */
    public void stopRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mLoadingMore) {
            stopLoadMore();
        }
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        updateFooter();
    }

    @Override
    public void onRefresh() {
        // Clearing the flag also cancels a load-more still waiting in checkLoadMore's posted
        // runnable, which rechecks mLoadingMore before calling onLoadMore.
        mLoadingMore = false;
        updateFooter();
        if (mListener != null) {
            mListener.onPullRefresh();
        }
    }

    private void updateFooter() {
        if (mAdapter != null) {
            // Example: after enableLoadMore(false) and enableLoadDoneTip(true, id), this passes
            // setFooter(false, text of id); with the tip disabled it passes setFooter(false,
            // null).
            CharSequence tip = mLoadDoneTipEnabled && mNoMore ? getContext().getText(mLoadDoneTipResId) : null;
            mAdapter.setFooter(mLoadingMore, tip);
        }
    }

    private void checkLoadMore() {
        // No load while disabled, already loading, not yet wired up, or while a pull refresh is
        // running.
        if (!mLoadMoreEnabled || mLoadingMore || mAdapter == null || mLayoutManager == null
                || mListener == null || mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        // An empty list never asks for more, and the layout manager is given the full item count
        // including header and footer.
        if (mAdapter.getDataCount() == 0 || !mLayoutManager.isScrollToFooter(mAdapter.getItemCount())) {
            return;
        }
        // Set before posting, so the many scroll callbacks that arrive before the runnable runs
        // all return early and onLoadMore fires once per cycle.
        mLoadingMore = true;
        // Posted: the adapter must not change inside the RecyclerView's scroll callback.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Rechecked because a refresh or stopLoadMore between posting and running clears
                // the flag and must cancel this load.
                if (mLoadingMore) {
                    updateFooter();
                    mListener.onLoadMore();
                }
            }
        });
    }

    public interface OnRecyclerRefreshListener {
        void onPullRefresh();

        void onLoadMore();
    }
}
