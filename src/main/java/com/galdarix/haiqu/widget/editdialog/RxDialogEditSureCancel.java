/*
 * A no-title dialog from widget_dialog_edit_sure_cancel whose field and two buttons are exposed
 * through getters. No click handling is set here; callers attach their own listeners to the
 * returned views.
 */
package com.galdarix.haiqu.widget.editdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.haiqu.R;

/**
 * A dialog with one text field and OK / Cancel; the caller sets what the two buttons do.
 */
public class RxDialogEditSureCancel extends Dialog {

    private final EditText editText;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogEditSureCancel(Context context) {
        super(context);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_edit_sure_cancel);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background, so only the layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Looked up once, after setContentView has inflated the layout.
        editText = findViewById(R.id.widget_dialog_edit);
        sureView = findViewById(R.id.widget_dialog_sure);
        cancelView = findViewById(R.id.widget_dialog_cancel);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
