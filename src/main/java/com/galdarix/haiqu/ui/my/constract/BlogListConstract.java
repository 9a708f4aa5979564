/*
 * Pairs a presenter that adds nothing to the base contract with a view that supplies the user id
 * and receives each blog page along with its page number.
 */
package com.galdarix.haiqu.ui.my.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.BlogListResp;

public class BlogListConstract {

    public interface Presenter extends BaseContract.BaseContractPresenter<View> {
    }

    public interface View extends BaseContract.BaseContractView {
        String getUserId();
        void onBlogListResp(int pageNum, BlogListResp resp);
    }
}
