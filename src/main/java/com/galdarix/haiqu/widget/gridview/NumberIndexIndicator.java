/*
 * Shows the current position and total count as text at the top of the viewer. attach must run
 * before onShow; until then onShow does nothing.
 */
package com.galdarix.haiqu.widget.gridview;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * "2/9" at the top of the viewer; hidden when there is a single image.
 */
public class NumberIndexIndicator {

    private TextView textView;

    void attach(FrameLayout root) {
        textView = new TextView(root.getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // 32 dp converted to pixels for the current screen density.
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                root.getResources().getDisplayMetrics());
        root.addView(textView, lp);
    }

    void onShow(int position, int count) {
        if (textView == null) {
            return;
        }
        // Example: position 1 of count 9 shows "2/9"; a count of 1 hides the text.
        textView.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        textView.setText((position + 1) + "/" + count);
    }
}
