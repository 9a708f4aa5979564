/*
 * Puts FastActivity's tv_title and webview views into its fields and sends debounced iv_back
 * clicks to onViewClicked. unbind clears the fields and the listener and throws if it is called a
 * second time.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class FastActivity_ViewBinding implements Unbinder {
    private FastActivity target;

    private View view7f0800d5;

    @UiThread
    public FastActivity_ViewBinding(FastActivity target) {
        // The decor view serves as the root, so the ids must already be in the activity's content
        // view when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastActivity_ViewBinding(final FastActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The webview id is looked up as an ImageView. A view of any other type at that id makes
        // the lookup throw.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The back view is kept only so that unbind can detach its listener.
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
        FastActivity target = this.target;
        // A null target means unbind has already run, so the repeat call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.webview = null;

        // The listener holds target, so clearing it stops the view from keeping the activity
        // reachable.
        view7f0800d5.setOnClickListener(null);
        view7f0800d5 = null;
    }
}
