/*
 * Fills ClassTableActivity's title field from a view tree and sends back-button clicks to
 * onViewClicked; unbind undoes both. The one-argument constructor searches the window's decor
 * view, so the activity's content view must already be set. unbind clears target before anything
 * else, so a second call throws.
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

public class ClassTableActivity_ViewBinding implements Unbinder {
  private ClassTableActivity target;

  /**
   * Kept only so unbind can remove the listener, which holds a reference to the target.
   */
  private View viewIvBack;

  @UiThread
  public ClassTableActivity_ViewBinding(ClassTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassTableActivity_ViewBinding(final ClassTableActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView throws, naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    ClassTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
