/* Replacement for the youth Banner 1.x library (not served here): the values setBannerStyle and setIndicatorGravity
 * take (the app passes 1 and 6 as literals). */
package com.youth.banner;

public final class BannerConfig {

    /** setBannerStyle: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** setBannerStyle: dots only. */
    public static final int CIRCLE_INDICATOR = 1;
    /** setBannerStyle: dots and the page's title. */
    public static final int CIRCLE_INDICATOR_TITLE = 4;

    /** setIndicatorGravity values. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
