package com.galdarix.haiqu.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

/**
 * Binds PraiseMsgActivity's views by id and sends clicks on one view to onViewClicked. unbind
 * undoes both, and a second unbind throws.
 */
public class PraiseMsgActivity_ViewBinding implements Unbinder {
    private PraiseMsgActivity target;

    private View ivBackView;

    @UiThread
    public PraiseMsgActivity_ViewBinding(PraiseMsgActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PraiseMsgActivity_ViewBinding(final PraiseMsgActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws with the quoted description.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing listener drops a click that arrives before the previous one was handled.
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
        PraiseMsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvData = null;
        target.mPullRecyclerView = null;

        // Each listener holds the target, so it is removed to drop that reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
