/*
 * Builds and shows at once a title-less wait dialog whose content is a dark, padded vertical
 * layout holding a spinner and a white message. closeDialog ends it and does nothing for null or
 * for a dialog that is no longer showing, so it may be called more than once.
 */
package com.galdarix.haiqu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinner over a message.
 */
public class DialogThridUtils {

    /**
     * @param isCancelable     whether a touch outside closes it
     * @param isBackCancelable whether the back key closes it
     */
    public static Dialog showWaitDialog(Context context, String msg, boolean isCancelable, boolean isBackCancelable) {
        // 16 dp converted to pixels by the screen density, for example 32 px at a density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // An ARGB colour: black with alpha 0xCC, that is 204 of 255, so about 80% opaque.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        layout.addView(text);

        Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView; asking afterwards makes the
        // framework throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the dark layout visible, with no default
            // dialog frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // setCancelable governs the back key here, and setCanceledOnTouchOutside governs touches
        // outside.
        dialog.setCancelable(isBackCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        // Showing a Dialog needs a context that can host a window, such as an Activity.
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
