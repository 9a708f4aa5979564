/*
 * Puts FunsActivity's tv_title view into its field and sends debounced iv_back clicks to
 * onViewClicked. unbind clears both and fails on a repeated call.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class FunsActivity_ViewBinding implements Unbinder {
    private FunsActivity target;

    private View view7f0800d5;

    @UiThread
    public FunsActivity_ViewBinding(FunsActivity target) {
        // The window's decor view is searched, so the ids must be present once the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FunsActivity_ViewBinding(final FunsActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if tv_title is missing or of the wrong view type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The back view is held so its listener can be detached in unbind.
        view7f0800d5 = view;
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
        FunsActivity target = this.target;
        // A second unbind finds target null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        // Clearing the listener removes the captured target from the view.
        view7f0800d5.setOnClickListener(null);
        view7f0800d5 = null;
    }
}
