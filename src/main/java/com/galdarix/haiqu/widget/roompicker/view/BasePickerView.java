/*
 * Builds the panel once and reuses it for every show. Subclasses fill wheelsView through addWheel,
 * removeWheels and setWheelValues, and report the choice in returnData, reading getClickView for
 * the view given to show(View). show hosts contentView in a new Dialog or in a new overlay over
 * android.R.id.content. dismiss tears down whichever host exists and detaches contentView so the
 * next show can attach it again. isShowing reads the same two fields.
 */
package com.galdarix.haiqu.widget.roompicker.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.roompicker.listener.CustomListener;

/**
 * A bottom panel of wheels (NumberPickers) under a top bar, shared by OptionsPickerView and
 * TimePickerView. The top bar is the caller's layout (setLayoutRes, bound by its CustomListener;
 * the wheels go into its LinearLayout "optionspicker" if it has one, else below it) or, without
 * one, a plain Cancel / OK bar where OK calls returnData and closes. The panel lies
 * over the activity's content on a dimmed backdrop (a touch on the backdrop closes it), or, in
 * dialog mode, in a Dialog.
 */
public abstract class BasePickerView {

    protected final Context context;
    private final boolean dialogMode;
    private final LinearLayout contentView;
    private final LinearLayout wheelsView;
    private FrameLayout overlay;
    private Dialog dialog;
    private View clickView;

    private final int textSizeSp;
    private final int textColorCenter;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean dialogMode,
                             int textSizeSp, int textColorCenter) {
        this.context = context;
        // A Context that is not an Activity has no content view to cover, so dialog mode is
        // forced; show casts context to Activity only when dialogMode is false.
        this.dialogMode = dialogMode || !(context instanceof Activity);
        this.textSizeSp = textSizeSp;
        this.textColorCenter = textColorCenter;

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        // Being clickable, the panel takes taps itself, so they do not reach the overlay beneath,
        // whose click listener would dismiss.
        contentView.setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout wheelsParent = null;
        if (layoutRes != 0) {
            // The layout is inflated against contentView without being attached, so its root
            // layout params resolve as LinearLayout params before addView.
            View custom = inflater.inflate(layoutRes, contentView, false);
            contentView.addView(custom);
            View container = custom.findViewById(R.id.optionspicker);
            if (container instanceof LinearLayout) {
                wheelsParent = (LinearLayout) container;
            }
            if (customListener != null) {
                // Runs after the custom layout is in contentView and before any wheel is added.
                customListener.customLayout(custom);
            }
        } else {
            View bar = inflater.inflate(R.layout.widget_picker_bar, contentView, false);
            bar.findViewById(R.id.widget_picker_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            bar.findViewById(R.id.widget_picker_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            contentView.addView(bar);
        }
        if (wheelsParent != null) {
            wheelsView = wheelsParent;
        } else {
            wheelsView = new LinearLayout(context);
            wheelsView.setOrientation(LinearLayout.HORIZONTAL);
            contentView.addView(wheelsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Hands the current choice to the caller's listener.
     */
    public abstract void returnData();

    /**
     * Adds a wheel column, all columns sharing the width.
     */
    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps NumberPicker's inner text field from taking focus, so
        // values cannot be typed.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // NumberPicker's setTextSize and setTextColor exist only from API 29; below that the size
        // and colour are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (textSizeSp > 0) {
                // setTextSize takes pixels, so the sp value is converted with the display metrics.
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        context.getResources().getDisplayMetrics()));
            }
            if (textColorCenter != 0) {
                picker.setTextColor(textColorCenter);
            }
        }
        wheelsView.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    protected void removeWheels() {
        wheelsView.removeAllViews();
    }

    /**
     * Shows these texts on the wheel, keeping its index where it still fits (else the first).
     */
    protected static void setWheelValues(NumberPicker picker, String[] values) {
        int old = picker.getValue();
        // The old texts are cleared and the range is set before the new texts go in. This keeps
        // the picker from indexing a texts array shorter than its range while that range changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(values.length - 1, 0));
        // An empty list still gives the picker one value: range 0..0 with a single blank text.
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        // If the wheel was at index 4 and only 3 texts arrive, it goes to 0; at index 2 it stays
        // at 2.
        picker.setValue(old < values.length ? old : 0);
    }

    /**
     * @param v handed back to the listener with the choice
     */
    public void show(View v) {
        // Plain show() does not reset this, so a view passed earlier is still handed back.
        clickView = v;
        show();
    }

    public void show() {
        // Without this guard a second show would create a second dialog or overlay.
        if (isShowing()) {
            return;
        }
        // A view can have only one parent, so contentView leaves any earlier host before it is
        // added to a new one.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        if (dialogMode) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.show();
            return;
        }
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The panel takes the full width at the bottom of the overlay, as tall as its content.
        overlay.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // Does nothing when neither host exists.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (overlay != null) {
            if (overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            // Detaches contentView from the discarded overlay so the next show can add it to a new
            // host.
            overlay.removeView(contentView);
            overlay = null;
        }
    }

    public boolean isShowing() {
        // The overlay counts as showing only while it is still attached to the content view.
        return (dialog != null && dialog.isShowing()) || (overlay != null && overlay.getParent() != null);
    }

    protected View getClickView() {
        return clickView;
    }
}
