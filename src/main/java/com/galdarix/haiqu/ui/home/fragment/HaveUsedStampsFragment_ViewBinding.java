package com.galdarix.haiqu.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

/**
 * Binds HaveUsedStampsFragment's views by id; unbind clears them again, and a second unbind throws.
 */
public class HaveUsedStampsFragment_ViewBinding implements Unbinder {
    private HaveUsedStampsFragment target;

    @UiThread
    public HaveUsedStampsFragment_ViewBinding(final HaveUsedStampsFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws with the quoted description.
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HaveUsedStampsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.mPullRecyclerView = null;
        target.tvData = null;
    }
}
