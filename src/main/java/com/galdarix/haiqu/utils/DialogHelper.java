/*
 * Builds a three-row choice dialog from plain text views in a vertical layout, with each row's
 * click handler closing the dialog before it runs the caller's listener. The dialog is created but
 * not shown, so the caller decides when to call show().
 */
package com.galdarix.haiqu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Choice dialogs.
 */
public class DialogHelper {

    /**
     * A dialog of three rows: the first two run their listener and close it, the third only closes it.
     */
    public static AlertDialog getDialogSexDialog(Activity activity, String first, String second, String cancel,
                                                 final View.OnClickListener firstListener,
                                                 final View.OnClickListener secondListener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The dialog is created before the rows because each row's anonymous listener captures it
        // in order to dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        layout.addView(row(activity, first, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog closes whatever the caller's listener then
                // does, including opening another dialog.
                dialog.dismiss();
                // A null listener leaves the row as a plain close button.
                if (firstListener != null) {
                    firstListener.onClick(v);
                }
            }
        }));
        layout.addView(row(activity, second, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (secondListener != null) {
                    secondListener.onClick(v);
                }
            }
        }));
        layout.addView(row(activity, cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        return dialog;
    }

    private static TextView row(Activity activity, String text, View.OnClickListener listener) {
        // 14 dp is scaled by the screen density, so at a density of 2.0 the padding is 28 px on
        // every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // The size is in sp, so it follows the user's font-scale setting as well as the density.
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        return row;
    }
}
