/*
 * Binds MessageCenterActivity's six TextViews and its pull list by id, and sends clicks on the
 * back button and four rows to the activity's onViewClicked. The constructor fills the target's
 * fields and keeps each clickable view, so unbind can later remove that view's listener. unbind
 * nulls the fields and detaches all five listeners. It throws on a second call because it clears
 * target before anything else.
 */
package com.galdarix.haiqu.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the binding as already cleared.
   */
  private MessageCenterActivity target;

  /**
   * These five views get no field on the activity and are kept only so unbind can remove their
   * listeners.
   */
  private View viewIvBack;
  private View viewRlAtMe;
  private View viewRlComment;
  private View viewRlPraise;
  private View viewRlSys;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // The search root is the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // If an id is absent or the view has another type, this throws IllegalStateException naming
    // the quoted field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAtMeNum = Utils.findRequiredViewAsType(source, R.id.tv_at_me_num, "field 'tvAtMeNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
    target.tvSysNum = Utils.findRequiredViewAsType(source, R.id.tv_sys_num, "field 'tvSysNum'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // ButterKnife's debouncing listener ignores further debounced clicks until a re-enable it
    // posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The one handler serves all five views and receives the clicked view, so it can tell them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_at_me, "method 'onViewClicked'");
    viewRlAtMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onViewClicked'");
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_praise, "method 'onViewClicked'");
    viewRlPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sys, "method 'onViewClicked'");
    viewRlSys = view;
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
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAtMeNum = null;
    target.tvCommentNum = null;
    target.tvPraiseNum = null;
    target.tvSysNum = null;
    target.tvData = null;
    target.mPullRecyclerView = null;

    // Each listener captures target, so detaching it drops the last reference from these views to
    // the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlAtMe.setOnClickListener(null);
    viewRlAtMe = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewRlPraise.setOnClickListener(null);
    viewRlPraise = null;
    viewRlSys.setOnClickListener(null);
    viewRlSys = null;
  }
}
