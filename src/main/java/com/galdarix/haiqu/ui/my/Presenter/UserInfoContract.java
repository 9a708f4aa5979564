/*
 * Declares the user-info contract: the presenter loads info by token, modifies profile fields,
 * fetches room-picker data and uploads a head icon with a waiting dialog. The view receives the
 * user info, the modify response, the room-picker data and the uploaded icon's URL.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean1;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.io.File;

public interface UserInfoContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        public void getUserInfo(String token);

        /**
         * The final on sexual binds no implementation, since parameter modifiers in an interface
         * method are not part of its signature.
         */
        public void modifyUserInfo(String nickName, String position, String room, String introduce, String backImage, final String sexual, String phone, String city, String height, String weight, String secretMark);

        public void getRoomPicker(String roomPicker);

        public void uploadHeadIcon(File file , SpotsDialog waiting);
    }


    interface View extends com.galdarix.haiqu.base.BaseContract.BaseContractView {

        //用户信息
        public void setUserInfo(UserInfobean userInfobean);

        //修改用户信息
        public void modifyMessage(BaseResponse baseResponse);

        //房间选择数据
        public void setRoomPicker(Roompickerbean1 roompickerbean1);

        public void setHeadIcon(String url);
    }
}
