/*
 * Gives every RadioButton found anywhere in the layout tree a shared listener, so that at most one
 * stays checked. The listener and bindRadioButtons share mCheckedId and the
 * mProtectFromCheckedChange flag. The flag stops the listener from reacting while the code itself
 * unchecks the previous button. Buttons are bound when XML inflation finishes and whenever a child
 * is added later.
 */
package com.galdarix.haiqu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A LinearLayout that acts as a RadioGroup for the RadioButtons anywhere inside it (also inside
 * nested layouts, e.g. rows of buttons): checking one unchecks the others and tells the listener.
 */
public class XRadioGroup extends LinearLayout {

    /**
     * Id of the checked button, or View.NO_ID when none is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True only while this class unchecks the old button itself, so the listener ignores that
     * change.
     */
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored; only a button becoming checked changes the selection.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            if (mCheckedId != View.NO_ID && mCheckedId != buttonView.getId()) {
                mProtectFromCheckedChange = true;
                // findViewById searches nested layouts too, so the old button is found at any
                // depth.
                View old = findViewById(mCheckedId);
                if (old instanceof RadioButton) {
                    ((RadioButton) old).setChecked(false);
                }
                mProtectFromCheckedChange = false;
            }
            mCheckedId = buttonView.getId();
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(XRadioGroup.this, mCheckedId);
            }
        }
    };

    public XRadioGroup(Context context) {
        super(context);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds buttons declared in XML. Binding a button a second time only sets the same
        // id-derived state and the same listener again.
        bindRadioButtons(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other ViewGroup.addView overloads route through this one, so children added from
        // code are bound too.
        super.addView(child, index, params);
        bindRadioButtons(child);
    }

    private void bindRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // Ids are required: the checked state is tracked by id and looked up again with
                // findViewById.
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                // A button already checked when bound takes over the selection; if several are
                // pre-checked, the last one bound wins. The listener is not told in this case.
                if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                    mProtectFromCheckedChange = true;
                    View old = findViewById(mCheckedId);
                    if (old instanceof RadioButton) {
                        ((RadioButton) old).setChecked(false);
                    }
                    mProtectFromCheckedChange = false;
                }
                mCheckedId = button.getId();
            }
            button.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindRadioButtons(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }
}
