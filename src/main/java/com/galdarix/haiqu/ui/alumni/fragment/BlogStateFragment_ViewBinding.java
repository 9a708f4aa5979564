package com.galdarix.haiqu.ui.alumni.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

/**
 * Binds BlogStateFragment's views by id; unbind clears them again, and a second unbind throws.
 */
public class BlogStateFragment_ViewBinding implements Unbinder {
    private BlogStateFragment target;

    @UiThread
    public BlogStateFragment_ViewBinding(final BlogStateFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws with the quoted description.
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlogStateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.mPullRecyclerView = null;
        target.tvData = null;
    }
}
