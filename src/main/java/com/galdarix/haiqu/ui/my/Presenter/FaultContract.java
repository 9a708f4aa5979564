/*
 * Declares the fault report contract: the presenter loads the data for setFaultLb, loads a
 * FaultBean-free result for a user id through getFault, and uploads a report with room id, text,
 * image paths and a mark. The view receives a FaultBean and a Roompickerbean1 respectively.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.my.bean.FaultBean;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean1;

import java.util.List;

public interface FaultContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        public void getFaultLb();
        public void getFault(String userId);
        public void uploadFaulr(Activity activity, String roomId, String content, List<String> imagePaths,String mark);
    }

    interface View extends BaseContract.BaseContractView {
        public void setFaultLb(FaultBean bean);
        public void setFault(Roompickerbean1 bean);
    }
}
