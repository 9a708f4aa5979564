/*
 * Lays out adapter positions as headers first, then the data list, then an optional footer, and
 * maps each adapter position back to a data position by subtracting the header count. Header view
 * types encode the header's index, so onCreateViewHolder can find the right view again. The footer
 * appears only while setFooter says loading or holds a done tip. Item click listeners are attached
 * at bind time and look up the holder's position at click time, so they report the current data
 * position.
 */
package com.galdarix.haiqu.widget.PullRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.haiqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items, each bound by convert. Header views come first and a load-more
 * footer (shown by PullRecyclerView) last; positions handed to convert, getItemType and the click
 * listeners are positions in mData.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header i gets the type -1000 - i and the footer gets -2000, so item types from getItemType
     * must stay outside that range; the header range check holds for fewer than 1000 headers.
     */
    private static final int VIEW_TYPE_HEADER = -1000;
    private static final int VIEW_TYPE_FOOTER = -2000;

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mData;
    protected LayoutInflater mInflater;

    private final List<View> mHeaderViews = new ArrayList<>();
    private boolean mFooterLoading;
    private CharSequence mFooterDoneTip;

    private OnRecyclerItemClickListener mItemClickListener;
    private OnRecyclerItemLongClickListener mItemLongClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes an empty one, so mData is never null; a list that is passed in is
        // kept, not copied, and changes to it show after a notify.
        mData = data == null ? new ArrayList<T>() : data;
        mInflater = LayoutInflater.from(context);
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    /**
     * Subclasses that need the data position override this; by default it drops the position.
     */
    protected void convert(BaseViewHolder holder, T item, int position) {
        convert(holder, item);
    }

    /**
     * View type of the item at this data position; 0 (the adapter's layout) unless overridden.
     */
    protected int getItemType(int position) {
        return 0;
    }

    /**
     * Holder for a data item's view type; by default the adapter's layout.
     */
    public BaseViewHolder createDefaultViewHolder(int position, ViewGroup parent, int viewType) {
        // The position is -1 when onCreateViewHolder calls this, because holders are created per
        // type and not per position.
        return new BaseViewHolder(getItemView(mLayoutId, parent));
    }

    protected View getItemView(int layoutId, ViewGroup parent) {
        return mInflater.inflate(layoutId, parent, false);
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void addHeaderView(View header) {
        if (header.getLayoutParams() == null) {
            // Default params give the header the full width and its own height inside the
            // RecyclerView.
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getDataCount() {
        return mData.size();
    }

    public boolean isHeader(int position) {
        return position < mHeaderViews.size();
    }

    public boolean isFooter(int position) {
        // Only the last adapter position, and only while a footer is shown.
        return hasFooter() && position == getItemCount() - 1;
    }

    /**
     * The footer shows "loading" while a load-more runs; otherwise the done tip, if one is set. It
     * does not depend on mData, so callers that notify one row at a time keep the count in step.
     */
    void setFooter(boolean loading, CharSequence doneTip) {
        boolean before = hasFooter();
        mFooterLoading = loading;
        mFooterDoneTip = doneTip;
        // A notify is needed when the footer appears, disappears or changes text; when there is no
        // footer before or after, nothing changes.
        if (before || hasFooter()) {
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        return mFooterLoading || mFooterDoneTip != null;
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers, 5 items and a loading footer give 2 + 5 + 1 = 8.
        return mHeaderViews.size() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Position 1 gives -1001; the type carries the header's index.
            return VIEW_TYPE_HEADER - position;
        }
        if (isFooter(position)) {
            return VIEW_TYPE_FOOTER;
        }
        // Data positions start at 0 after the headers, so with 2 headers adapter position 2 asks
        // for item 0.
        return getItemType(position - mHeaderViews.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return new BaseViewHolder(mInflater.inflate(R.layout.widget_pull_footer, parent, false));
        }
        if (viewType <= VIEW_TYPE_HEADER && viewType > VIEW_TYPE_FOOTER) {
            // The index is recovered as -1000 - viewType, so -1001 gives header 1.
            View header = mHeaderViews.get(VIEW_TYPE_HEADER - viewType);
            // A view can have only one parent, so a header still attached to an earlier parent is
            // detached before it is reused.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new BaseViewHolder(header);
        }
        return createDefaultViewHolder(-1, parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (isHeader(position)) {
            // Header views come ready-made and have nothing to bind.
            return;
        }
        if (isFooter(position)) {
            holder.getView(R.id.widget_footer_progress).setVisibility(mFooterLoading ? View.VISIBLE : View.GONE);
            TextView text = holder.getView(R.id.widget_footer_text);
            // While loading, the spinner shows with the loading string; otherwise the spinner is
            // hidden and the done tip is shown.
            text.setText(mFooterLoading ? mContext.getString(R.string.widget_loading) : mFooterDoneTip);
            return;
        }
        int dataPosition = position - mHeaderViews.size();
        convert(holder, mData.get(dataPosition), dataPosition);
        if (mItemClickListener != null) {
            // The listener is set again on each bind, replacing the one left by the holder's
            // previous item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives -1 for a holder being removed, so pos turns
                    // negative and the click is ignored, as is any position outside mData.
                    int pos = holder.getAdapterPosition() - mHeaderViews.size();
                    if (pos >= 0 && pos < mData.size() && mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition() - mHeaderViews.size();
                    // Returning false when the click is not handled lets the view carry on with
                    // its normal handling.
                    return pos >= 0 && pos < mData.size() && mItemLongClickListener != null
                            && mItemLongClickListener.onItemLongClick(v, pos);
                }
            });
        }
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
