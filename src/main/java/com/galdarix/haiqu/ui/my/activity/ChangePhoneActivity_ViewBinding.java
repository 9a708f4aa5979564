/*
 * Wires ChangePhoneActivity's six fields to views found by id, and routes clicks on the back icon,
 * the code link and the confirm button to one onViewClicked, which branches on the view id. The
 * three clicked views are kept so unbind can detach their listeners after nulling the fields.
 * unbind may run only once, since it clears target first and throws on a second call.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View viewIvBack;
  private View viewTvGetMessCode;
  private View viewBtnOk;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_phone_step, "field 'tvStep'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etMessCode = Utils.findRequiredViewAsType(source, R.id.et_mess_code, "field 'etMessCode'", EditText.class);
    // tv_get_mess_code is bound twice: here as a field for the countdown, and further down as a
    // click source.
    target.tvMessCode = Utils.findRequiredViewAsType(source, R.id.tv_get_mess_code, "field 'tvMessCode'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Clicks pass through the debouncing listener, which ignores a repeat click until the current
    // one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_mess_code, "method 'onViewClicked'");
    viewTvGetMessCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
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
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind fails at the check above instead of touching
    // views that are already cleared.
    this.target = null;

    target.tvTitle = null;
    target.tvStep = null;
    target.etPhone = null;
    target.etMessCode = null;
    target.tvMessCode = null;
    target.btnOk = null;

    // Removing each listener drops its reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvGetMessCode.setOnClickListener(null);
    viewTvGetMessCode = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
