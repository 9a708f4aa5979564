package com.galdarix.haiqu.widget.mentionedittext.model;

/**
 * A mention or topic inserted into a MentionEditText: the span it covers and what it stands for.
 */
public class FormatRange {

    private final CharSequence text;
    private final FormatData formatData;

    public FormatRange(CharSequence text, FormatData formatData) {
        this.text = text;
        this.formatData = formatData;
    }

    /** The text that was inserted for this range. */
    public CharSequence getText() {
        return text;
    }

    public FormatData getFormatData() {
        return formatData;
    }

    /**
     * What an inserted mention stands for in the text that is sent.
     */
    public interface FormatData {
        CharSequence formatCharSequence();
    }
}
