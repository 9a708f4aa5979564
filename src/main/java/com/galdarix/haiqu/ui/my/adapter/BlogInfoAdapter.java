package com.galdarix.haiqu.ui.my.adapter;

import android.support.v4.app.FragmentManager;

import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.ui.alumni.Interface.BlogAdapterInteractionListener;

import java.util.List;

/**
 * The post at the top of BlogInfoActivity: a feed row (BlogListNewAdapter) whose tap does not open
 * the detail page again, since it is that page.
 */
public class BlogInfoAdapter extends BlogListNewAdapter {

    public BlogInfoAdapter(BlogAdapterInteractionListener view, FragmentManager fragmentManager, List<OrgBlogBean> data) {
        super(view, fragmentManager, data);
    }

    @Override
    protected void setItemClickListener(OrgBlogBean blog) {
    }
}
