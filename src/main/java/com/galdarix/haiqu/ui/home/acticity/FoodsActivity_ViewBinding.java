/*
 * Puts FoodsActivity's tv_title view into its field and sends debounced iv_back clicks to
 * onViewClicked. unbind reverses both steps and throws on a second call.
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

public class FoodsActivity_ViewBinding implements Unbinder {
    private FoodsActivity target;

    private View view7f0800d5;

    @UiThread
    public FoodsActivity_ViewBinding(FoodsActivity target) {
        // The decor view is the search root, so tv_title and iv_back must already be in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodsActivity_ViewBinding(final FoodsActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if tv_title is absent or is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The back view is stored only so unbind can remove its listener later.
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
        FoodsActivity target = this.target;
        // Rejects a repeated unbind, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        // The anonymous listener captured target, so it is removed before the reference is
        // dropped.
        view7f0800d5.setOnClickListener(null);
        view7f0800d5 = null;
    }
}
