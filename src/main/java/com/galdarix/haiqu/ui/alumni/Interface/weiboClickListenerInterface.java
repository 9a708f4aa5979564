/*
 * Click callback for a feed post, passing the view, status, view id and post entry.
 */
package com.galdarix.haiqu.ui.alumni.Interface;

import android.view.View;

import com.galdarix.haiqu.ui.alumni.bean.AlumniBean;

public interface weiboClickListenerInterface {
    void weiboClickListener(View view, int status, int viewId, AlumniBean.ListBean listBean);
}
