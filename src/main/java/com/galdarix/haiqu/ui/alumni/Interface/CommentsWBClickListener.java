/*
 * Callback that hands over the OrgBlogBean whose comments were requested.
 */
package com.galdarix.haiqu.ui.alumni.Interface;

import com.galdarix.haiqu.bean.common.OrgBlogBean;

public interface CommentsWBClickListener {
    void CommentsWBListener(OrgBlogBean contentBean);
}
