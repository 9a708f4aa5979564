package com.galdarix.haiqu.widget.gridview;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning progress bar in the middle of each page while its image loads.
 */
public class ProgressBarIndicator {

    /**
     * Adds a progress bar to the page and returns it; the viewer hides it when the image is in.
     */
    View attach(FrameLayout page) {
        ProgressBar progressBar = new ProgressBar(page.getContext());
        page.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return progressBar;
    }
}
