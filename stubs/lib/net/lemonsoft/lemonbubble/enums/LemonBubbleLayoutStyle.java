/* Replacement for the LemonBubble toast library (not served here): the icon above the title, or left of it. */
package net.lemonsoft.lemonbubble.enums;

public enum LemonBubbleLayoutStyle {
    ICON_TOP_TITLE_BOTTOM,
    ICON_LEFT_TITLE_RIGHT
}
