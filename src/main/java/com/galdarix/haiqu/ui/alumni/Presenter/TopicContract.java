/*
 * Pairs a presenter that fetches one page of topics filtered by content with a view that receives
 * the resulting TopicBean.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;

public interface TopicContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getTopicList(String openId, String imei,String content,int pageNum);
    }
    interface View extends BaseContract.BaseContractView {
        void setTopicList(TopicBean bean);
    }
}
