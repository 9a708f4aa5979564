/*
 * Click handler for the exit dialog's dismiss button: it reports the click to the GrowingIO agent
 * and then closes only the dialog it was built with, leaving the activity open.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;

class DismissClickListener implements View.OnClickListener {
    final ExitDialogConvertListener convertListener;
    final BaseNiceDialog dialog;

    DismissClickListener(ExitDialogConvertListener convertListener, BaseNiceDialog dialog) {
        this.convertListener=convertListener;
        this.dialog=dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dialog.dismiss();
    }
}
