/*
 * Binds BlogListFragment's three view fields by id from the inflated root view and clears them on
 * unbind. findRequiredViewAsType fails when an id is missing or has another type.
 */
package com.galdarix.haiqu.ui.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

public class BlogListFragment_ViewBinding implements Unbinder {
  private BlogListFragment target;

  @UiThread
  public BlogListFragment_ViewBinding(BlogListFragment target, View source) {
    this.target = target;

    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogListFragment target = this.target;
    // unbind works only once. The first call nulls target, so any later call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvData = null;
    target.mPullRecyclerView = null;
    target.relativeLayout = null;
  }
}
