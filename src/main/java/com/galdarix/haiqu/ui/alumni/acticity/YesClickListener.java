/*
 * Handles the exit dialog's yes button; its click only reports to the GrowingIO agent, so neither
 * the dialog nor the activity is closed.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class YesClickListener implements View.OnClickListener {
    final ExitDialogConvertListener convertListener;

    YesClickListener(ExitDialogConvertListener convertListener) {
        this.convertListener=convertListener;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }
}
