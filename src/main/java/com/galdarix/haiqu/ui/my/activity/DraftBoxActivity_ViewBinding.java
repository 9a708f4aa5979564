/*
 * Binds DraftBoxActivity's title, empty tip and list views, and routes back-button clicks to
 * onViewClicked through a debouncing listener. The one-argument constructor uses the window's
 * decor view as the root. Each required lookup fails with an error when the layout lacks the view.
 * unbind clears the fields and the back listener and throws if called a second time.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

public class DraftBoxActivity_ViewBinding implements Unbinder {

    private DraftBoxActivity target;
    /**
     * Kept so unbind can detach the back button's click listener.
     */
    private View view2131230933;

    @UiThread
    public DraftBoxActivity_ViewBinding(DraftBoxActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DraftBoxActivity_ViewBinding(final DraftBoxActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'",
                TextView.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view,
                "field 'mPullRecyclerView'", PullRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131230933 = view;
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
        DraftBoxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvData = null;
        target.mPullRecyclerView = null;

        view2131230933.setOnClickListener(null);
        view2131230933 = null;
    }
}
