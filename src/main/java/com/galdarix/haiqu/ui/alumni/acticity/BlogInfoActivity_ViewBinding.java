/*
 * Binds BlogInfoActivity's views to its fields and sends clicks on four views to the activity's
 * single onViewClicked handler. That handler tells the views apart by the view passed in. The
 * constructor looks up every view once from a root view and keeps the clickable ones. unbind later
 * uses those references to detach the listeners and clear the activity's fields, so it may run
 * only once per binding.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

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

public class BlogInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BlogInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener; the next three fields do the same.
   */
  private View view7f0800d5;

  private View view7f080142;

  private View view7f080134;

  private View view7f080148;

  @UiThread
  public BlogInfoActivity_ViewBinding(BlogInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogInfoActivity_ViewBinding(final BlogInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is absent from the layout or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
    target.tvCommentCnt = Utils.findRequiredViewAsType(source, R.id.tv_commentCnt, "field 'tvCommentCnt'", TextView.class);
    target.tvUpCnt = Utils.findRequiredViewAsType(source, R.id.tv_upCnt, "field 'tvUpCnt'", TextView.class);
    target.tvRelay = Utils.findRequiredViewAsType(source, R.id.tv_relay, "field 'tvRelay'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0800d5 = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pinglun, "method 'onViewClicked'");
    view7f080142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dianzan, "method 'onViewClicked'");
    view7f080134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuanfa, "method 'onViewClicked'");
    view7f080148 = view;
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
    BlogInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mPullRecyclerView = null;
    target.tvCommentCnt = null;
    target.tvUpCnt = null;
    target.tvRelay = null;
    target.ivZan = null;

    // Listeners are detached before the references are dropped, so the views stop holding
    // listeners that in turn hold the activity.
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
    view7f080142.setOnClickListener(null);
    view7f080142 = null;
    view7f080134.setOnClickListener(null);
    view7f080134 = null;
    view7f080148.setOnClickListener(null);
    view7f080148 = null;
  }
}
