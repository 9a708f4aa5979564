/*
 * Fills AvailableVouchersFragment's three view fields by looking up ids in the source view and
 * sends clicks on tv_nocoupons to onViewClicked. unbind undoes both steps and may run only once.
 * Each lookup fails with an error naming the field when a view is missing or has the wrong type.
 */
package com.galdarix.haiqu.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

public class AvailableVouchersFragment_ViewBinding implements Unbinder {
  private AvailableVouchersFragment target;

  private View view2131231374;

  @UiThread
  public AvailableVouchersFragment_ViewBinding(final AvailableVouchersFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nocoupons, "field 'tvNocoupons' and method 'onViewClicked'");
    target.tvNocoupons = Utils.castView(view, R.id.tv_nocoupons, "field 'tvNocoupons'", TextView.class);
    // The click view is kept in view2131231374 so unbind can remove its listener later.
    view2131231374 = view;
    // DebouncingOnClickListener filters out quick repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableVouchersFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRecyclerView = null;
    target.tvData = null;
    target.tvNocoupons = null;

    view2131231374.setOnClickListener(null);
    view2131231374 = null;
  }
}
