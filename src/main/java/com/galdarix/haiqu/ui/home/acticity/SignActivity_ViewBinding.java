/*
 * Binds SignActivity's title, sign image, labels and pull-to-refresh list from the view tree, and
 * sends clicks on iv_sign and iv_back through debouncing listeners to its onViewClicked. Both
 * clicked views are kept here so unbind can detach their listeners after clearing the activity's
 * fields. unbind may run only once.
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
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View ivSignView;
  private View ivBackView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // The decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
    // ivSign is a typed field on the activity and is also kept as the view that holds the
    // listener; castView throws if iv_sign is not an ImageView.
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQiandao = Utils.findRequiredViewAsType(source, R.id.tv_qiandao, "field 'tvQiandao'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvJfzh = Utils.findRequiredViewAsType(source, R.id.tv_jfzh, "field 'tvJfzh'", TextView.class);
    target.tvLxqd = Utils.findRequiredViewAsType(source, R.id.tv_lxqd, "field 'tvLxqd'", TextView.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
    // iv_back only needs its listener, so it is found untyped and not stored on the activity.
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
    SignActivity target = this.target;
    // Nulling target first means a repeated unbind throws here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSign = null;
    target.tvQiandao = null;
    target.tvData = null;
    target.tvJfzh = null;
    target.tvLxqd = null;
    target.mPullRecyclerView = null;

    // Detaching the listeners releases the anonymous classes that capture target.
    ivSignView.setOnClickListener(null);
    ivSignView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
