/*
 * Keeps an EditText's decimal input tidy while the user types. It cuts the number to two decimals,
 * turns a bare "." into "0.", drops a digit typed after a leading zero, and caps the value at
 * maxValue when one is given.
 */
package com.galdarix.haiqu.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class OnTextChangeListener implements TextWatcher {

    private EditText editText;
    /**
     * Zero, as left by the one-argument constructor, turns the upper limit off.
     */
    private float maxValue;

    public OnTextChangeListener(EditText editText) {
        this.editText = editText;
    }

    public OnTextChangeListener(EditText editText, float maxValue) {
        this.editText = editText;
        this.maxValue = maxValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // More than two digits after the point are cut: "12.345" has three, so it becomes "12.34".
        // Each setText fires this watcher again on the new text.
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }

        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading zero followed by anything but "." collapses to "0", so "05" becomes "0" while
        // "0.5" is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
        if (maxValue > 0) {
            try {
                // Unparsable text such as an empty field throws and is ignored. A value over the
                // limit is replaced by the float's string, so maxValue 100 with input 150 gives
                // "100.0".
                float v = Float.parseFloat(s.toString().trim());
                if (v > maxValue) {
                    String newValue = maxValue + "";
                    editText.setText(newValue);
                    editText.setSelection(newValue.length());
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
