/*
 * Binds ForgetPassActivity's views and clicks in the Butter Knife style. The constructor finds
 * each required view under source, which defaults to the decor view, and sets the title, phone,
 * code-button and three input fields on the target. It attaches debounced listeners on the code
 * button, back and confirm views, each forwarding to onViewClicked. unbind nulls the fields,
 * detaches the listeners and throws if called twice.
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

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  /**
   * These click views are kept so unbind can remove their listeners.
   */
  private View tvMessCodeView;
  private View ivBackView;
  private View btnOkView;

  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // tv_get_mess_code is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_mess_code, "field 'tvMessCode' and method 'onViewClicked'");
    target.tvMessCode = Utils.castView(view, R.id.tv_get_mess_code, "field 'tvMessCode'", TextView.class);
    tvMessCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMessCode = Utils.findRequiredViewAsType(source, R.id.et_mess_code, "field 'etMessCode'", EditText.class);
    target.etCellNum = Utils.findRequiredViewAsType(source, R.id.et_cell_num, "field 'etCellNum'", EditText.class);
    target.etInputPass = Utils.findRequiredViewAsType(source, R.id.et_input_pass, "field 'etInputPass'", EditText.class);
    // iv_back and btn_ok only receive clicks and have no fields in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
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
    ForgetPassActivity target = this.target;
    // The target is cleared first, so a repeated call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPhone = null;
    target.tvMessCode = null;
    target.etMessCode = null;
    target.etCellNum = null;
    target.etInputPass = null;

    tvMessCodeView.setOnClickListener(null);
    tvMessCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
