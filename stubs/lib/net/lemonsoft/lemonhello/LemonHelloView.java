/* Replacement for the LemonHello dialog library (not served here): the shown dialog (an AlertDialog whose buttons are
 * the info's actions, side by side); each button calls its action's delegate, hide() dismisses. */
package net.lemonsoft.lemonhello;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Unlike LemonHello, which draws its own animated panel, this stub shows a plain AlertDialog with
 * the message above a row of equal-width buttons.
 */
public class LemonHelloView {

    private final AlertDialog dialog;

    LemonHelloView(Context context, final LemonHelloInfo info) {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (final LemonHelloAction action : info.getActions()) {
            Button button = new Button(context);
            button.setText(action.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action.getDelegate() != null) {
                        action.getDelegate().onClick(LemonHelloView.this, info, action);
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(info.getTitle()).setView(buttons);
        if (!TextUtils.isEmpty(info.getContent())) {
            builder.setMessage(info.getContent());
        }
        dialog = builder.create();
    }

    void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
