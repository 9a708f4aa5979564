/*
 * Callback that hands an OrgBlogBean chosen from the draft box to its listener.
 */
package com.galdarix.haiqu.ui.alumni.Interface;

import com.galdarix.haiqu.bean.common.OrgBlogBean;

public interface DraftBoxInteractionListener {
    void DraftBoxListener(OrgBlogBean orgBlogBean);
}
