/*
 * Callback for a click on an activity, given the tapped OrgBlogBean.
 */
package com.galdarix.haiqu.listener;

import com.galdarix.haiqu.bean.common.OrgBlogBean;

public interface ActivityInteractionListener {

    void   onClickActivity(OrgBlogBean orgBlogBean);

}
