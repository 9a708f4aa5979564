package com.galdarix.haiqu.widget.mentionedittext.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.galdarix.haiqu.widget.mentionedittext.edit.listener.InsertData;
import com.galdarix.haiqu.widget.mentionedittext.model.FormatRange;

import java.util.Arrays;
import java.util.Comparator;

/**
 * An EditText into which mentions and topics are inserted, coloured. Each insertion is marked
 * with a span that moves with the text; getFormatCharSequence gives the text with every intact
 * insertion replaced by its formatted form. An insertion whose text was edited is sent as typed.
 */
public class MentionEditText extends AppCompatEditText {

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts the data's text at the cursor (replacing a selection), in its colour.
     */
    public void insert(InsertData insertData) {
        if (insertData == null) {
            return;
        }
        CharSequence text = insertData.charSequence();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        if (start > end) {
            int t = start;
            start = end;
            end = t;
        }
        SpannableStringBuilder inserted = new SpannableStringBuilder(text);
        inserted.setSpan(new ForegroundColorSpan(insertData.color()), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        inserted.setSpan(new RangeSpan(new FormatRange(text.toString(), insertData.formatData())), 0,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.replace(start, end, inserted);
        setSelection(start + text.length());
    }

    /**
     * The text with each inserted mention / topic in its formatted form.
     */
    public CharSequence getFormatCharSequence() {
        Editable editable = getText();
        if (editable == null) {
            return "";
        }
        RangeSpan[] spans = editable.getSpans(0, editable.length(), RangeSpan.class);
        if (spans.length == 0) {
            return editable.toString();
        }
        final Spannable source = editable;
        Arrays.sort(spans, new Comparator<RangeSpan>() {
            @Override
            public int compare(RangeSpan a, RangeSpan b) {
                return source.getSpanStart(a) - source.getSpanStart(b);
            }
        });
        StringBuilder builder = new StringBuilder();
        int last = 0;
        for (RangeSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            if (start < last || end <= start) {
                continue;
            }
            FormatRange range = span.range;
            CharSequence now = editable.subSequence(start, end);
            if (!TextUtils.equals(now.toString(), range.getText()) || range.getFormatData() == null) {
                continue;
            }
            builder.append(editable, last, start);
            builder.append(range.getFormatData().formatCharSequence());
            last = end;
        }
        builder.append(editable, last, editable.length());
        return builder.toString();
    }

    /** Marks one insertion in the text. */
    private static class RangeSpan {
        final FormatRange range;

        RangeSpan(FormatRange range) {
            this.range = range;
        }
    }
}
