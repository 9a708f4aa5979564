/* Replacement for the LemonBubble toast library (not served here): where the bubble sits on screen. */
package net.lemonsoft.lemonbubble.enums;

public enum LemonBubbleLocationStyle {
    CENTER,
    BOTTOM
}
