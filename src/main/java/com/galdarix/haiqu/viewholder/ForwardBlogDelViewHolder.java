/*
 * Holds the view for a deleted forwarded blog. setupData is empty, so this class adds no per-item
 * binding beyond BlogBaseViewHolder.
 */
package com.galdarix.haiqu.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.galdarix.haiqu.bean.common.OrgBlogBean;

/**
 * 转发的微博已被删除的视图
 */

public class ForwardBlogDelViewHolder extends BlogBaseViewHolder {

    public ForwardBlogDelViewHolder(View view) {
        super(view);
    }

    @Override
    public void setupData(@NonNull OrgBlogBean blog) {

    }
}
