/*
 * MVP contract for the paged blog list; the view receives each loaded page together with its page
 * number.
 */
package com.galdarix.haiqu.ui.alumni;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.alumni.bean.BlogContentResp;

public interface AlumniNewContrat {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {


    }

    interface View extends BaseContract.BaseContractView {

        void onBlogListResp(int pageNum, BlogContentResp blogContentResp);

    }
}
