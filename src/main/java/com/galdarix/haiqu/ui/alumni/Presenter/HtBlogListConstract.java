/*
 * Declares the blog-list contract: the view supplies topic parameters and a user id, and receives
 * each page's response tagged with its page number.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.BlogListResp;

/**
 * 微博列表构造类
 */

public class HtBlogListConstract {
    public interface View extends BaseContract.BaseContractView {
        void onBlogListResp (int curPageNum,BlogListResp blogListResp);

        String getUserId_2 ();

        String getTopicParams ();
    }

    public interface Presenter extends BaseContract.BaseContractPresenter<View> {

    }

}
