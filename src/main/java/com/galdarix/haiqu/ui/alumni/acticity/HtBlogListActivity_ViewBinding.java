/*
 * Fills HtBlogListActivity's tvData, mPullRecyclerView and tvTitle from its layout and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. A missing or mistyped view throws, and the message names the field.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

public class HtBlogListActivity_ViewBinding implements Unbinder {
  private HtBlogListActivity target;

  @UiThread
  public HtBlogListActivity_ViewBinding(HtBlogListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtBlogListActivity_ViewBinding(HtBlogListActivity target, View source) {
    this.target = target;

    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtBlogListActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvData = null;
    target.mPullRecyclerView = null;
    target.tvTitle = null;
  }
}
