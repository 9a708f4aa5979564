package com.galdarix.haiqu.im;

/**
 * Small helpers of the chat views.
 */
public class Utils {

    /**
     * Null-safe equals.
     */
    public static boolean isEquals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
