/*
 * Shows a price list in which each row is a ￥ sign followed by the bean's jiaqian text. Tapping a
 * row pops a short Snackbar that repeats that text. After showing it, the click handler reports
 * the popup to VdsAgent. It picks the report call through a chain of type checks, and at most one
 * of them runs.
 */
package com.galdarix.haiqu.ui.home.adapter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.home.bean.Signbean;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

public class SignAdapter extends BaseRecyclerAdapter<Signbean> {

    public SignAdapter(Context context, int layoutId, List<Signbean> data) {
        super(context, layoutId, data);

    }



    @Override
    protected void convert(final BaseViewHolder holder, final Signbean s) {

        TextView tvFuhao = holder.getView(R.id.tv_fuhao);
        TextView tvJiaqian=holder.getView(R.id.tv_jiaqian);

        // The currency sign is fixed here and is not taken from the bean.
        tvFuhao.setText("￥");
        tvJiaqian.setText(s.getJiaqian());

        // Set on every bind, so it replaces any listener a recycled row carried over from its
        // previous item.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Anchored on the row's view; Snackbar searches upward from that view for a parent
                // to show in.
                Snackbar snackbar = Snackbar.make(holder.getView(), s.getJiaqian(), Snackbar.LENGTH_SHORT);
                snackbar.show();
                // analytics hooks for the shown popup, tried against each supported popup type
                boolean handled = false;
                // Each check names the shown class, the show method and its descriptor, plus one
                // candidate popup type. The branch runs only when VdsAgent answers true for that
                // pairing.
                if (VdsAgent.isRightClass("android/support/design/widget/Snackbar", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) snackbar);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("android/support/design/widget/Snackbar", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) snackbar);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("android/support/design/widget/Snackbar", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) snackbar);
                    handled = true;
                }
                // The last check leaves the flag alone because no branch follows it.
                if (!handled && VdsAgent.isRightClass("android/support/design/widget/Snackbar", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) snackbar);
                }
            }
        });

    }
}
