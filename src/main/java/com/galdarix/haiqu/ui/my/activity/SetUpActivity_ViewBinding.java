/*
 * Attaches a SetUpActivity to its layout: only the title view is stored on the activity, while
 * nine views are wired to its onViewClicked. None of the clickable views has a field on the
 * activity, so this class holds them for unbind. Without those references the listeners, each
 * closing over the activity, could not be removed. Construct on the UI thread once the layout is
 * set; unbind later nulls the title, removes every listener and clears target, after which a
 * further unbind throws.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class SetUpActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the listeners call the constructor's final parameter, not this field.
   */
  private SetUpActivity target;

  private View viewIvBack;
  private View viewTvSetupEmail;
  private View viewTvSetupPhone;
  private View viewTvSetupPwd;
  private View viewTvSetupEquipment;
  private View viewTvSetupMessage;
  private View viewTvSetupAbout;
  private View viewTvSetupFeedback;
  private View viewBtnLogout;

  @UiThread
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    // Overwritten by each lookup right after its listener is set, so the private fields are the
    // lasting handles.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws if the id is absent; the description names only the method because no field is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Each view gets its own listener instance, but all of them pass the clicked view to one
    // method, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup_email, "method 'onViewClicked'");
    viewTvSetupEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup_phone, "method 'onViewClicked'");
    viewTvSetupPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup_pwd, "method 'onViewClicked'");
    viewTvSetupPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup_equipment, "method 'onViewClicked'");
    viewTvSetupEquipment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup_message, "method 'onViewClicked'");
    viewTvSetupMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup_about, "method 'onViewClicked'");
    viewTvSetupAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup_feedback, "method 'onViewClicked'");
    viewTvSetupFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    viewBtnLogout = view;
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
    SetUpActivity target = this.target;
    // Without this check, a second unbind would fail with NullPointerException on the null target
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The title is the only view field this binding sets on the activity.
    target.tvTitle = null;

    // Listeners are removed in binding order; each removal ends that listener's reference to the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSetupEmail.setOnClickListener(null);
    viewTvSetupEmail = null;
    viewTvSetupPhone.setOnClickListener(null);
    viewTvSetupPhone = null;
    viewTvSetupPwd.setOnClickListener(null);
    viewTvSetupPwd = null;
    viewTvSetupEquipment.setOnClickListener(null);
    viewTvSetupEquipment = null;
    viewTvSetupMessage.setOnClickListener(null);
    viewTvSetupMessage = null;
    viewTvSetupAbout.setOnClickListener(null);
    viewTvSetupAbout = null;
    viewTvSetupFeedback.setOnClickListener(null);
    viewTvSetupFeedback = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
