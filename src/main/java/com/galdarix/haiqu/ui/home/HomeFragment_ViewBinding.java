/*
 * Connects HomeFragment to its views. The constructor fills the banner and pager fields and
 * attaches a debouncing click listener to eight shortcut layouts, each forwarding to
 * onViewClicked. Each clickable view is kept in its own field so that unbind can later detach its
 * listener. unbind clears the fragment's fields, removes the listeners and drops the stored views.
 * It may run only once per binding, because a second call finds target null and throws.
 */
package com.galdarix.haiqu.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * Each of these fields holds one clickable shortcut layout, so unbind can remove its listener.
   */
  private View view2131231002;

  private View view2131231004;

  private View view2131230997;

  private View view2131230992;

  private View view2131230991;

  private View view2131230986;

  private View view2131231003;

  private View view2131230988;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source or has the wrong type, so a layout
    // that lacks any of these views fails at bind time.
    target.bannerAds = Utils.findRequiredViewAsType(source, R.id.bannerAds, "field 'bannerAds'", Banner.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_xizao, "method 'onViewClicked'");
    view2131231002 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, then passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_zhiyinshui, "method 'onViewClicked'");
    view2131231004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qiandao, "method 'onViewClicked'");
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_kebiao, "method 'onViewClicked'");
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jiaoyou, "method 'onViewClicked'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_canyin, "method 'onViewClicked'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_yvle, "method 'onViewClicked'");
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gouwu, "method 'onViewClicked'");
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared first, so any later unbind hits the null check.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerAds = null;
    target.viewPager = null;

    // The listeners are removed so that the layouts no longer hold references back to the
    // fragment.
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
  }
}
