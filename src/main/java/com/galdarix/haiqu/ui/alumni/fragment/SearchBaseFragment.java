/*
 * Base for search result fragments, each of which restarts its list for a new keyword in
 * onStartSearch.
 */
package com.galdarix.haiqu.ui.alumni.fragment;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.base.BaseFragment;

public abstract class SearchBaseFragment<T extends BaseContract.BaseContractPresenter> extends BaseFragment<T> {
    public abstract void onStartSearch(String keyword);

}
