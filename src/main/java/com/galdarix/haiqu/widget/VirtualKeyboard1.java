/*
 * Sizes the first child of the given content view to the height the window leaves visible below
 * its top. The height is checked again on every global layout, so it follows the navigation bar or
 * keyboard as they appear and go. assistActivity creates a listener-owning instance that is not
 * kept anywhere else. The static navigation-bar check reads the platform's own boolean resource.
 */
package com.galdarix.haiqu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content above the on-screen navigation bar: the content's first child is sized
 * to the part of the window that stays visible.
 */
public class VirtualKeyboard1 {

    private final View mContent;
    private final View mChild;
    /**
     * Last applied height; layouts that report the same value do nothing.
     */
    private int mUsableHeightPrevious;

    private VirtualKeyboard1(View content) {
        mContent = content;
        mChild = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                ? ((ViewGroup) content).getChildAt(0) : null;
        // Without a child there is nothing to resize, so no listener is registered.
        if (mChild == null) {
            return;
        }
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    /**
     * @param content the activity's android.R.id.content view
     */
    public static void assistActivity(View content) {
        if (content != null) {
            new VirtualKeyboard1(content);
        }
    }

    /**
     * Whether the device shows an on-screen navigation bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, and that counts as no bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    private void resizeChild() {
        Rect visible = new Rect();
        mContent.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        mContent.getLocationOnScreen(location);
        // Example: visible frame bottom 1800 px, content top on screen 72 px, so usable height =
        // 1728 px.
        int usableHeight = visible.bottom - location[1];
        // Zero or negative heights, and heights equal to the last one, are ignored.
        if (usableHeight <= 0 || usableHeight == mUsableHeightPrevious) {
            return;
        }
        mUsableHeightPrevious = usableHeight;
        ViewGroup.LayoutParams lp = mChild.getLayoutParams();
        // requestLayout only when the height actually changes, so the layout this triggers does
        // not loop back into another resize.
        if (lp != null && lp.height != usableHeight) {
            lp.height = usableHeight;
            mChild.requestLayout();
        }
    }
}
