/*
 * Connects a RefundActivity to its layout: five views are found by id and stored in the activity's
 * fields, and the back and refund views get listeners that call onViewClicked. Those two have no
 * field on the activity, so they are kept here. unbind nulls the fields, detaches both listeners
 * and clears target, so a second call throws.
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

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  /**
   * Click-only views, held solely so unbind can remove their listeners.
   */
  private View viewIvBack;
  private View viewBtnRefund;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_refund_balance, "field 'tvBalance'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_refund_addr, "field 'tvAddr'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_refund_phone, "field 'tvPhone'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_refund_money, "field 'etMoney'", EditText.class);
    // Both clickable ids reach the one onViewClicked, which branches on view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refund, "method 'onViewClicked'");
    viewBtnRefund = view;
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
    RefundActivity target = this.target;
    // Without this check, a second call would fail with NullPointerException on the null target
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBalance = null;
    target.tvAddr = null;
    target.tvPhone = null;
    target.etMoney = null;

    // Removing the listener ends the anonymous class's hold on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnRefund.setOnClickListener(null);
    viewBtnRefund = null;
  }
}
