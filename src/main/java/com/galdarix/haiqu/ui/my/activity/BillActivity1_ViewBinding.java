/*
 * Connects the bill screen's views and clicks to a BillActivity1. The constructor looks up six
 * required views into the activity's fields and puts debouncing listeners on the back, type and
 * time views, all of which call onViewClicked. unbind clears those fields and listeners; it may
 * run once, and a second call throws IllegalStateException.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

public class BillActivity1_ViewBinding implements Unbinder {
    private BillActivity1 target;

    /**
     * These three fields keep the clickable views so that unbind can take their listeners off.
     */
    private View view2131230933;
    private View view2131231046;
    private View view2131231171;

    @UiThread
    public BillActivity1_ViewBinding(BillActivity1 target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // for the lookups to find anything.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillActivity1_ViewBinding(final BillActivity1 target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when an id is missing or holds a view of another type; the
        // quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_timetitle, "field 'tvTimeTitle'", TextView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131230933 = view;
        // A DebouncingOnClickListener ignores clicks that come right after one it has just
        // handled, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
        view2131231046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
        view2131231171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BillActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a later unbind call hits the check above and
        // throws.
        this.target = null;

        target.tvTitle = null;
        target.tvData = null;
        target.tvType = null;
        target.tvTimeTitle = null;
        target.rlBg = null;
        target.mPullRecyclerView = null;

        // Taking the listeners off drops their references to the activity.
        view2131230933.setOnClickListener(null);
        view2131230933 = null;
        view2131231046.setOnClickListener(null);
        view2131231046 = null;
        view2131231171.setOnClickListener(null);
        view2131231171 = null;
    }
}
