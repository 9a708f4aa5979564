/*
 * Connects TopicActivity's view fields and its back-button click handler to views found in a
 * layout tree. unbind reverses this by clearing those fields and detaching the listener.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  private View tvAdView;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // Searches the window's decor view, so views are found anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ad, "method 'onViewClicked'");
    tvAdView = view;
    // The debouncing listener ignores a repeated click that arrives while the first is still being
    // handled, then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // Because target is set to null here, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvData = null;
    target.etSearch = null;
    target.mPullRecyclerView = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    tvAdView.setOnClickListener(null);
    tvAdView = null;
  }
}
