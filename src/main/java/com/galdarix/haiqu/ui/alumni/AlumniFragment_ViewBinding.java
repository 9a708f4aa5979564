package com.galdarix.haiqu.ui.alumni;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

/**
 * Binds AlumniFragment's views by id; unbind clears them again, and a second unbind throws.
 */
public class AlumniFragment_ViewBinding implements Unbinder {
    private AlumniFragment target;

    @UiThread
    public AlumniFragment_ViewBinding(final AlumniFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws with the quoted description.
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlumniFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.tvData = null;
        target.mPullRecyclerView = null;
        target.llSearch = null;
    }
}
