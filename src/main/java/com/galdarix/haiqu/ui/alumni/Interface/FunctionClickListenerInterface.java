/*
 * Click callback for a comment item, passing the clicked view, a status code and the
 * AlumniPingLunBean entry.
 */
package com.galdarix.haiqu.ui.alumni.Interface;

import android.view.View;

import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;

public interface FunctionClickListenerInterface {
    void FunctionClickListener(View view, int status, AlumniPingLunBean.ListBean listBean);
}
