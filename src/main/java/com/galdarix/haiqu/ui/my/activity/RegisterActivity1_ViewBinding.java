/*
 * Connects RegisterActivity1's layout to its fields and click handler. The constructor looks up
 * each view by id, assigns six of them to the activity's fields and routes taps on four views to
 * onViewClicked. unbind reverses this once, nulling the fields and detaching the listeners, and it
 * cannot be repeated.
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

public class RegisterActivity1_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private RegisterActivity1 target;

  /**
   * Click views are held here so that unbind can remove their listeners. btn_login and
   * tv_agreement have no field in the activity and are referenced only here.
   */
  private View viewTvSchool;
  private View viewTvGetMessCode;
  private View viewBtnLogin;
  private View viewTvAgreement;

  @UiThread
  public RegisterActivity1_ViewBinding(RegisterActivity1 target) {
    // Without an explicit root, lookups search the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity1_ViewBinding(final RegisterActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'onViewClicked'");
    target.tvSchool = Utils.castView(view, R.id.tv_school, "field 'tvSchool'", TextView.class);
    viewTvSchool = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etStuNum = Utils.findRequiredViewAsType(source, R.id.et_stu_num, "field 'etStuNum'", EditText.class);
    target.etCellNum = Utils.findRequiredViewAsType(source, R.id.et_cell_num, "field 'etCellNum'", EditText.class);
    target.etMessCode = Utils.findRequiredViewAsType(source, R.id.et_mess_code, "field 'etMessCode'", EditText.class);
    target.etInputPass = Utils.findRequiredViewAsType(source, R.id.et_input_pass, "field 'etInputPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_mess_code, "field 'tvMessCode' and method 'onViewClicked'");
    target.tvMessCode = Utils.castView(view, R.id.tv_get_mess_code, "field 'tvMessCode'", TextView.class);
    viewTvGetMessCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewTvAgreement = view;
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
    RegisterActivity1 target = this.target;
    // A second call fails fast instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchool = null;
    target.etStuNum = null;
    target.etCellNum = null;
    target.etMessCode = null;
    target.etInputPass = null;
    target.tvMessCode = null;

    // Each listener is removed before the reference to its view is dropped.
    viewTvSchool.setOnClickListener(null);
    viewTvSchool = null;
    viewTvGetMessCode.setOnClickListener(null);
    viewTvGetMessCode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
  }
}
