/*
 * Binds FaultActivity's title, room label, room row, note field and tag layout, and wires three
 * click targets, the room row, back and submit, to onViewClicked through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the root, and each required lookup
 * fails with an error when the view is missing. unbind clears the fields, detaches the three
 * listeners and throws if called again.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.tagflowlayout.TagFlowLayout;

public class FaultActivity_ViewBinding implements Unbinder {
  private FaultActivity target;

  /**
   * The three view fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131231168;

  private View view2131230933;

  private View view2131230766;

  @UiThread
  public FaultActivity_ViewBinding(FaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultActivity_ViewBinding(final FaultActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_roomId, "field 'tvRoomId'", TextView.class);
    // The room row is looked up once and serves both as the rlRoomId field, after a cast to
    // RelativeLayout, and as a click target.
    view = Utils.findRequiredView(source, R.id.rl_roomId, "field 'rlRoomId' and method 'onViewClicked'");
    target.rlRoomId = Utils.castView(view, R.id.rl_roomId, "field 'rlRoomId'", RelativeLayout.class);
    view2131231168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBzsm = Utils.findRequiredViewAsType(source, R.id.et_bzsm, "field 'etBzsm'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    view2131230766 = view;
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
    FaultActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRoomId = null;
    target.rlRoomId = null;
    target.etBzsm = null;
    target.mFlowLayout = null;

    // Each stored view has its listener detached before the reference is dropped.
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
  }
}
