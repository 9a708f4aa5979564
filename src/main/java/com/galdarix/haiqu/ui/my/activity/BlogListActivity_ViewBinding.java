/*
 * Connects a BlogListActivity's title text and frame layout, and sends debounced clicks on the
 * back view to onViewClicked. The one-argument constructor binds against the window's decor view.
 * unbind clears the fields and the back listener, and throws IllegalStateException if it is called
 * a second time.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class BlogListActivity_ViewBinding implements Unbinder {
    private BlogListActivity target;

    /**
     * Kept so that unbind can take the back view's click listener off.
     */
    private View view2131230933;

    @UiThread
    public BlogListActivity_ViewBinding(BlogListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlogListActivity_ViewBinding(final BlogListActivity target, View source) {
        this.target = target;

        View view;
        // Both lookups throw if the layout lacks the id or holds a view of another type there.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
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
        BlogListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.frameLayout = null;

        view2131230933.setOnClickListener(null);
        view2131230933 = null;
    }
}
