/*
 * Wires the views of WalletFragment's inflated layout into its fields and later releases them,
 * following the Butter Knife Unbinder contract. The constructor must run once the layout view
 * exists, since every field is resolved from that source view. unbind is then called once when
 * those views are no longer needed, and it clears the same set of fields. The fragment owns the
 * fields; this object only holds a reference to the fragment between the two calls.
 */
package com.galdarix.haiqu.ui.wallet.fragment;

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

public class WalletFragment_ViewBinding implements Unbinder {
    private WalletFragment target;

    @UiThread
    public WalletFragment_ViewBinding(WalletFragment target, View source) {
        this.target = target;

        target.bt_topup = Utils.findRequiredViewAsType(source, R.id.bt_topup, "field 'bt_topup'", Button.class);
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", XRadioGroup.class);
        target.jine = Utils.findRequiredViewAsType(source, R.id.et_jine, "field 'jine'", EditText.class);
        target.rechangeMoney = Utils.findRequiredViewAsType(source, R.id.tv_rechangeMoney, "field 'rechangeMoney'", TextView.class);
        target.receiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_receiveMoney, "field 'receiveMoney'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'money'", TextView.class);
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
        // The target is read and then cleared before the fields, so a second call finds null and
        // throws rather than running again.
        WalletFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the old view tree, so that tree
        // can be collected while the fragment itself lives on.
        target.bt_topup = null;
        target.radiogroup = null;
        target.jine = null;
        target.rechangeMoney = null;
        target.receiveMoney = null;
        target.money = null;
        target.r1 = null;
        target.r2 = null;
        target.r3 = null;
        target.r4 = null;
        target.r5 = null;
        target.r6 = null;
        target.mPullRecyclerView = null;
    }
}
