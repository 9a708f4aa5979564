package com.galdarix.haiqu.widget.roompicker.builder;

import android.content.Context;

import com.galdarix.haiqu.widget.roompicker.listener.CustomListener;
import com.galdarix.haiqu.widget.roompicker.listener.OnOptionsSelectListener;
import com.galdarix.haiqu.widget.roompicker.view.OptionsPickerView;

/**
 * Builds an OptionsPickerView.
 */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private int contentTextSize;
    private int textColorCenter;
    private boolean dialog;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The picker's top layout instead of the plain Cancel / OK bar; customListener binds it.
     */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    /**
     * @param size in sp (applied where NumberPicker allows it, Android 10 and up)
     */
    public OptionsPickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    /**
     * Android's NumberPicker draws its own divider; this colour is not applied.
     */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    /**
     * Android's NumberPicker sets its own row spacing; this is not applied.
     */
    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    /**
     * Text colour of the wheels (applied where NumberPicker allows it, Android 10 and up).
     */
    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * @param isDialog show in a Dialog instead of over the activity's content
     */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        this.dialog = isDialog;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, layoutRes, customListener, dialog, contentTextSize,
                textColorCenter);
    }
}
