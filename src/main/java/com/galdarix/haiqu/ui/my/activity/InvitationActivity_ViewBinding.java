/*
 * Binds InvitationActivity's title and code field by id and routes clicks on back, confirm and
 * skip to onViewClicked, where back and skip both close the screen. unbind nulls target, both
 * fields and the three listeners, and it throws if called twice.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  private View viewIvBack;
  private View viewBtnInviteOk;
  private View viewTvInviteSkip;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // The decor view is searched, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A missing id or a wrong view type throws, with the quoted name in the message.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Debounced, so quick repeat taps on confirm don't each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_ok, "method 'onViewClicked'");
    viewBtnInviteOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_skip, "method 'onViewClicked'");
    viewTvInviteSkip = view;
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
    InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a second unbind hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.etCode = null;

    // Detaching the listeners drops their references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnInviteOk.setOnClickListener(null);
    viewBtnInviteOk = null;
    viewTvInviteSkip.setOnClickListener(null);
    viewTvInviteSkip = null;
  }
}
