/*
 * Holds a text-only blog item view. setupData is empty, so this class adds no per-item binding
 * beyond BlogBaseViewHolder.
 */
package com.galdarix.haiqu.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.galdarix.haiqu.bean.common.OrgBlogBean;

/**
 * Description：文本
 */

public class BlogTextViewHolder extends BlogBaseViewHolder {

    public BlogTextViewHolder(View view) {
        super(view);
    }

    @Override
    public void setupData(@NonNull OrgBlogBean blog) {

    }
}
