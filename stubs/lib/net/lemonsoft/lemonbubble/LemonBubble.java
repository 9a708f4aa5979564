/* Replacement for the LemonBubble toast library (not served here): short-lived bubbles (done, error) and a
 * progress bubble; a new bubble replaces the one on screen. */
package net.lemonsoft.lemonbubble;

import android.content.Context;

public final class LemonBubble {

    private LemonBubble() {
    }

    /** A "done" bubble that goes away after the given milliseconds. */
    public static void showRight(Context context, String title, int autoCloseTime) {
        new LemonBubbleInfo(LemonBubbleInfo.Kind.RIGHT).setTitle(title).show(context, autoCloseTime);
    }

    /** An "error" bubble that goes away after the given milliseconds. */
    public static void showError(Context context, String title, int autoCloseTime) {
        new LemonBubbleInfo(LemonBubbleInfo.Kind.ERROR).setTitle(title).show(context, autoCloseTime);
    }

    /** A spinning progress bubble: it stays until the next bubble replaces it. */
    public static LemonBubbleInfo getRoundProgressBubbleInfo() {
        return new LemonBubbleInfo(LemonBubbleInfo.Kind.PROGRESS);
    }
}
