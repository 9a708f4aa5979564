/*
 * Binds ReplyActivity's views by id and wires its back button and reply-input text to the
 * activity's onViewClicked. unbind undoes both and throws if called twice. The seven view fields
 * are looked up from one source view. The two clickable views are kept in fields here so unbind
 * can detach their listeners.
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

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  private View viewIvBack;
  private View viewTvReplyInput;

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_reply_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvContent'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_reply_pic, "field 'ivPic'", ImageView.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
    // A missing id throws, and the message names the method, since this view is wanted only for
    // its click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Both clickable views share one handler, and the tapped view is passed on so the activity can
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply_input, "method 'onViewClicked'");
    viewTvReplyInput = view;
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
    ReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of nulling
    // again.
    this.target = null;

    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivPic = null;
    target.mPullRecyclerView = null;

    // Listeners are detached too, so the retained views stop calling into the activity after
    // unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvReplyInput.setOnClickListener(null);
    viewTvReplyInput = null;
  }
}
