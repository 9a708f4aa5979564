/*
 * Puts MakeFriendsActivity's tv_title view into its field and sends debounced iv_back clicks to
 * onViewClicked. unbind reverses this and throws if the bindings were already cleared.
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

public class MakeFriendsActivity_ViewBinding implements Unbinder {
    private MakeFriendsActivity target;

    private View view7f0800d5;

    @UiThread
    public MakeFriendsActivity_ViewBinding(MakeFriendsActivity target) {
        // Uses the decor view as the root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MakeFriendsActivity_ViewBinding(final MakeFriendsActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if tv_title is missing or is not a TextView, naming the field in the
        // message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The back view is kept so that unbind can detach its listener.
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
        MakeFriendsActivity target = this.target;
        // Guards against unbinding twice, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        // The listener captured target, so it is cleared before the view reference is dropped.
        view7f0800d5.setOnClickListener(null);
        view7f0800d5 = null;
    }
}
