package com.galdarix.haiqu.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab helpers: narrows a TabLayout's indicator by giving each tab side margins.
 */
public class SelectControl {

    /**
     * @param leftDip  left margin of every tab, in dp
     * @param rightDip right margin of every tab, in dp
     */
    public void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                View strip = tabs.getChildAt(0);
                if (!(strip instanceof LinearLayout)) {
                    return;
                }
                LinearLayout tabStrip = (LinearLayout) strip;
                int left = dip2px(tabs.getContext(), leftDip);
                int right = dip2px(tabs.getContext(), rightDip);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tab = tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    lp.leftMargin = left;
                    lp.rightMargin = right;
                    tab.setLayoutParams(lp);
                    tab.invalidate();
                }
            }
        });
    }

    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
