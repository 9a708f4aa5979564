/*
 * Assigns ChangePwdActivity's four view fields by id and sends clicks on the back icon and the
 * change button to onViewClicked. unbind reverses this once: it nulls target, the fields and the
 * two listeners, and it throws if called again.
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

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View viewIvBack;
  private View viewBtnChangePwd;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Looks views up under the decor view, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Clicks are debounced before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "method 'onViewClicked'");
    viewBtnChangePwd = view;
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
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches a second call.
    this.target = null;

    target.tvTitle = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwdAgain = null;

    // Clearing the listeners releases their hold on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnChangePwd.setOnClickListener(null);
    viewBtnChangePwd = null;
  }
}
