package com.galdarix.haiqu.utils;

/**
 * Click gate: true when enough time passed since the last accepted click.
 */
public class TimeUtils {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
