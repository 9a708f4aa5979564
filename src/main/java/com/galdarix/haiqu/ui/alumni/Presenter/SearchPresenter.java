/*
 * An empty presenter for search; all of its behaviour comes from BasePresenter.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchContrat.View> implements SearchContrat.Presenter {
}
