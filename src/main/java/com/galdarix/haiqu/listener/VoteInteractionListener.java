/*
 * Callback for a click on a vote, given the tapped OrgBlogBean.
 */
package com.galdarix.haiqu.listener;

import com.galdarix.haiqu.bean.common.OrgBlogBean;

public interface VoteInteractionListener {

    void   onClickVote(OrgBlogBean orgBlogBean);

}
