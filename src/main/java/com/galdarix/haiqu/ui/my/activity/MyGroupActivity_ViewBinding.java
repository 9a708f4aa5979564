/*
 * Fills MyGroupActivity's four view fields from its layout and sends clicks on the add text and
 * the back arrow to onViewClicked, reversing both on unbind. The one-argument constructor searches
 * the activity's window decor view. Lookups are required, so a missing id fails with the quoted
 * description. The add view is both a field and a click target, so it is found once and then cast
 * to TextView. Both click listeners debounce before calling the activity, and unbind throws if the
 * bindings were already cleared.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  /**
   * Kept only so unbind can clear their click listeners.
   */
  private View tvAddView;
  private View ivBackView;

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupActivity_ViewBinding(final MyGroupActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ad, "field 'tvAdd' and method 'onViewClicked'");
    // castView checks that the view already found is a TextView rather than looking it up again.
    target.tvAdd = Utils.castView(view, R.id.tv_ad, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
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
    MyGroupActivity target = this.target;
    // A null target means unbind already ran; a second call is rejected instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvData = null;
    target.tvAdd = null;
    target.mRecyclerView = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
