/* Replacement for the ImmersionBar library (not served here): told when the soft keyboard opens or closes. */
package com.gyf.barlibrary;

public interface OnKeyboardListener {

    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
