/*
 * Binds LoginEquipmentActivity's title, empty-data text and list fields, and routes iv_back clicks
 * to onViewClicked through a debounced listener. unbind clears the fields and the listener and may
 * run only once.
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

public class LoginEquipmentActivity_ViewBinding implements Unbinder {
    private LoginEquipmentActivity target;

    /**
     * iv_back is not a field of the activity; it is kept here only so unbind can remove its
     * listener.
     */
    private View backView;

    @UiThread
    public LoginEquipmentActivity_ViewBinding(LoginEquipmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginEquipmentActivity_ViewBinding(final LoginEquipmentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has another view type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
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
        LoginEquipmentActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvData = null;
        target.mPullRecyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
