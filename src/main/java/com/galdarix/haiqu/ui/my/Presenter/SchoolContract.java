/*
 * Links a school picker presenter and view: getSchool requests data by type and value, and the
 * view receives it as a Roompickerbean through setSchool.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean;

public interface SchoolContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        public void getSchool(String type,String value);
    }


    interface View extends BaseContract.BaseContractView {

        public void setSchool(Roompickerbean equipmentTypeBean);
    }
}
