/*
 * An editable list of vote options built in code. Option rows go into the inner mOptions container
 * and the "add" row sits after it, so new options always land above the add row. Each row's delete
 * button removes that row. getOptionList reads the text fields back in display order.
 */
package com.galdarix.haiqu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdarix.haiqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a vote: one text field per option, each with a delete button, and an "add
 * option" row below them. It starts with two empty options.
 */
public class VoteOptionLinearLayout extends LinearLayout {

    private static final int DEFAULT_OPTIONS = 2;

    /**
     * Holds only option rows, so removeAllViews in setData and the child index loop in
     * getOptionList never touch the add row.
     */
    private final LinearLayout mOptions;

    public VoteOptionLinearLayout(Context context) {
        this(context, null);
    }

    public VoteOptionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mOptions = new LinearLayout(context);
        mOptions.setOrientation(VERTICAL);
        addView(mOptions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated against this layout with attachToRoot false, so it gets this layout's params;
        // it is then added after mOptions so it stays at the bottom.
        View add = LayoutInflater.from(context).inflate(R.layout.widget_vote_option_add, this, false);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addOption("");
            }
        });
        addView(add);
        for (int i = 0; i < DEFAULT_OPTIONS; i++) {
            addOption("");
        }
    }

    /**
     * Replaces the options with these.
     */
    public void setData(List<String> options) {
        // This also drops the two default rows; a null or empty list leaves no option rows at all.
        mOptions.removeAllViews();
        if (options != null) {
            for (String option : options) {
                addOption(option);
            }
        }
    }

    /**
     * The texts of the options that are filled in, trimmed, in order.
     */
    public List<String> getOptionList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mOptions.getChildCount(); i++) {
            // Each child of mOptions is a row from widget_vote_option_item, so every one has this
            // text field.
            EditText editText = mOptions.getChildAt(i).findViewById(R.id.widget_vote_option_text);
            String text = editText.getText().toString().trim();
            // Blank entries are skipped, e.g. rows "A", "  ", " B " give ["A", "B"].
            if (!TextUtils.isEmpty(text)) {
                list.add(text);
            }
        }
        return list;
    }

    private void addOption(String text) {
        // row is final so each delete listener removes exactly the row it was created with; rows
        // can be deleted down to none.
        final View row = LayoutInflater.from(getContext()).inflate(R.layout.widget_vote_option_item, mOptions, false);
        EditText editText = row.findViewById(R.id.widget_vote_option_text);
        editText.setText(text);
        row.findViewById(R.id.widget_vote_option_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptions.removeView(row);
            }
        });
        mOptions.addView(row);
    }
}
