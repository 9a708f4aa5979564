/*
 * Declares an empty presenter and view pair for search that adds nothing to the base contracts.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BaseContract;

public interface SearchContrat {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {

    }


    interface  View extends BaseContract.BaseContractView {

    }
}
