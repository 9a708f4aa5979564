/*
 * Common base for blog list rows. setBlogContent fills tv_content with the entry's text and
 * pictures through SpecialCharUtils, and subclasses bind everything else in setupData.
 */
package com.galdarix.haiqu.viewholder;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.utils.SpecialCharUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

public abstract class BlogBaseViewHolder extends BaseViewHolder {
    BlogBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * ActivityViewHolder overrides this to hide tv_content instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setBlogContent(@NonNull OrgBlogBean orgBlog) {
        TextView v = (TextView) getView(R.id.tv_content);//动态文本内容
        String content = orgBlog.getContent() + "";
        SpecialCharUtils.setupTextView(context, content, v, orgBlog.getPicArry());
    }

    /**
     * 调用此方法进行item中数据加载
     * @param orgBlog
     */
    public abstract void setupData(@NonNull OrgBlogBean orgBlog);
}
