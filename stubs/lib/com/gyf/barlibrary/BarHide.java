/* Replacement for the ImmersionBar library (not served here): which system bars to hide. */
package com.gyf.barlibrary;

public enum BarHide {
    /** Shows both bars (the default). */
    FLAG_SHOW_BAR,
    /** Hides the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
