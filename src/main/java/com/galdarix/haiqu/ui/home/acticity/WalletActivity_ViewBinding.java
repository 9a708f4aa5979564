/*
 * Connects WalletActivity's view fields to the widgets in its layout and releases them again,
 * under Butter Knife's Unbinder contract. A constructor looks up each field's widget by resource
 * id in a source view and assigns it straight into the activity, so those activity fields cannot
 * be private. unbind reverses this by nulling the same sixteen fields, and a second call fails.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.XRadioGroup;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private WalletActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Butter Knife throws an IllegalStateException naming the field from
   * the quoted description when an id is missing. The AsType variants also fail when the view is
   * not of the given class.
   */
  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bt_topup = Utils.findRequiredViewAsType(source, R.id.bt_topup, "field 'bt_topup'", Button.class);
    // Bound as a plain View, so a widget of any type with this id is accepted.
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", XRadioGroup.class);
    target.jine = Utils.findRequiredViewAsType(source, R.id.et_jine, "field 'jine'", EditText.class);
    target.rechangeMoney = Utils.findRequiredViewAsType(source, R.id.tv_rechangeMoney, "field 'rechangeMoney'", TextView.class);
    target.receiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_receiveMoney, "field 'receiveMoney'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'money'", TextView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RadioButton.class);
    target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", RadioButton.class);
    target.r3 = Utils.findRequiredViewAsType(source, R.id.r3, "field 'r3'", RadioButton.class);
    target.r4 = Utils.findRequiredViewAsType(source, R.id.r4, "field 'r4'", RadioButton.class);
    target.r5 = Utils.findRequiredViewAsType(source, R.id.r5, "field 'r5'", RadioButton.class);
    target.r6 = Utils.findRequiredViewAsType(source, R.id.r6, "field 'r6'", RadioButton.class);
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released; a repeated
    // unbind then sees null and throws instead of running twice.
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds any of the bound views.
    target.tvTitle = null;
    target.bt_topup = null;
    target.ivBack = null;
    target.radiogroup = null;
    target.jine = null;
    target.rechangeMoney = null;
    target.receiveMoney = null;
    target.money = null;
    target.tvAd = null;
    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.r4 = null;
    target.r5 = null;
    target.r6 = null;
    target.mPullRecyclerView = null;
  }
}
