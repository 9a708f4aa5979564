/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the dialog showing the sync of widget
 * files from the development server; a plain Dialog with a text and a progress bar. */
package com.uzmap.pkg.loader.connect;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SyncProgressDialog extends Dialog {

    private TextView textView;

    private ProgressBar progressBar;

    public SyncProgressDialog(Context context, Object extra) {
        super(context);
    }

    public void init() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        textView = new TextView(getContext());
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(textView);
        layout.addView(progressBar);
        setContentView(layout);
    }

    public void setProgress(String name, int position, int length) {
        if (textView == null) {
            return;
        }
        textView.setText(name);
        progressBar.setMax(length);
        progressBar.setProgress(position);
    }
}
