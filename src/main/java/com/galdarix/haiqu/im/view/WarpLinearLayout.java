package com.galdarix.haiqu.im.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galdarix.haiqu.widget.tagflowlayout.FlowLayout;

/**
 * Lays its children (text, pictures of a message) out in wrapping lines.
 */
public class WarpLinearLayout extends FlowLayout {

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param grivate alignment of the lines: 1 left, 2 right, 3 centre
     */
    public void setGrivate(int grivate) {
        setLineGravity(grivate);
    }
}
