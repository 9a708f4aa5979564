package com.galdarix.haiqu.widget.mentionedittext.edit.listener;

import com.galdarix.haiqu.widget.mentionedittext.model.FormatRange;

/**
 * Something that can be inserted into a MentionEditText (a friend, a topic).
 */
public interface InsertData {

    /** The text shown in the editor. */
    CharSequence charSequence();

    /** What the shown text stands for when the content is sent. */
    FormatRange.FormatData formatData();

    /** Colour of the shown text. */
    int color();
}
