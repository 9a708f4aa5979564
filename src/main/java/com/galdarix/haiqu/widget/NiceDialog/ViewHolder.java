/*
 * Wraps an inflated view and caches each child found by id in a SparseArray, so repeated getView
 * calls skip findViewById.
 */
package com.galdarix.haiqu.widget.NiceDialog;

import android.util.SparseArray;
import android.view.View;

/**
 * The dialog's content view, with its child views looked up by id once.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View view) {
        convertView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not found stores null, and a stored null reads as a miss, so later
            // calls search again.
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return (T) view;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // The id must exist in the layout, because the listener is set on the view returned here.
        getView(viewId).setOnClickListener(listener);
    }
}
