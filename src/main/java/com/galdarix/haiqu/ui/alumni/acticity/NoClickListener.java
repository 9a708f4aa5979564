/*
 * Handles the exit dialog's no button: it reports the click to the GrowingIO agent, then finishes
 * the activity held by the owning ExitDialogConvertListener.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NoClickListener implements View.OnClickListener {
    final ExitDialogConvertListener convertListener;

    NoClickListener(ExitDialogConvertListener convertListener) {
        this.convertListener=convertListener;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        convertListener.activity.finish();
    }
}
