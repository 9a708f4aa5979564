package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.home.bean.LoginEquipmentbean;

/**
 * Declares the contract for listing and deleting a room's login equipment entries. The view
 * receives the list, or a deletion response paired with the position passed to delEquipment.
 */
public interface LoginEquipmentContract {

    interface View extends BaseContract.BaseContractView {
        void setEquipmentData(LoginEquipmentbean equipmentbeans);
        void refreshEquipment(BaseResponse baseResponse,int position);
    }

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getEquipmentData(String roomid,String token);
        void delEquipment(String roomid,String imei,String token,int position);
    }
}
