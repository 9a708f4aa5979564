/*
 * Binds ShowerTicketActivity's title, pager and tab layout fields from the view tree and routes
 * clicks on iv_back to its onViewClicked; unbind reverses this and may run only once.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class ShowerTicketActivity_ViewBinding implements Unbinder {
  private ShowerTicketActivity target;

  private View ivBackView;

  @UiThread
  public ShowerTicketActivity_ViewBinding(ShowerTicketActivity target) {
    // Uses the window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowerTicketActivity_ViewBinding(final ShowerTicketActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or names another class, so a layout mismatch
    // fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mViewPager1 = Utils.findRequiredViewAsType(source, R.id.mViewPager1, "field 'mViewPager1'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    View view;
    // iv_back has no activity field, so this class keeps the view itself in order to detach the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    ShowerTicketActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mViewPager1 = null;
    target.mTabLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
