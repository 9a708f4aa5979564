/*
 * Contract for a paged draft list. The presenter loads drafts by page number and deletes one by
 * draft id. The view receives each page tagged with its number and a refresh request. It also has
 * two callbacks that are handed the affected OrgBlogBean for vote-related outcomes.
 */
package com.galdarix.haiqu.ui.my.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.ui.my.bean.DraftBoxListResp;

public class DraftBoxConstract {
    public interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getDraftBoxList(int pageNum);
        void delDraftBox(String draftId);
    }

    public interface View extends BaseContract.BaseContractView {
        void refresh();
        void onDraftBoxResp(int pageNum, DraftBoxListResp draftBoxListResp);

        /**
         * 投票信息不完整
         */
        void onVoteInfoIncomplete(OrgBlogBean blogBean);

        /**
         * 重复投票
         */
        void onRepeatVoteSuccess(OrgBlogBean blogBean);
    }
}
