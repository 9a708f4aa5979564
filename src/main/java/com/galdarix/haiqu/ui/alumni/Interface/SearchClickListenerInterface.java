/*
 * Click callback for a search result, passing the clicked view, a status code, a view id and the
 * result entry.
 */
package com.galdarix.haiqu.ui.alumni.Interface;

import android.view.View;

import com.galdarix.haiqu.ui.alumni.bean.SearchStateBean;

public interface SearchClickListenerInterface {
    void SearchClickListener(View view, int status, int viewId, SearchStateBean.ListBean listBean);
}
