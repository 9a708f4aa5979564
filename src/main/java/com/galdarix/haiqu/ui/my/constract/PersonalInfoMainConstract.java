/*
 * Contract for a profile screen. The presenter's only method of its own updates the feeling text
 * and is also handed the dialog it came from. The view receives the user bean, a background
 * string, the new feeling on success and the follow state. It also receives the raw responses for
 * deleting and adding a blacklist entry.
 */
package com.galdarix.haiqu.ui.my.constract;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.my.bean.UserInfoBean;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;

public class PersonalInfoMainConstract {

    public interface Presenter extends BaseContract.BaseContractPresenter<View> {

        void updateFeeling(String feeling, BaseNiceDialog dialog);
    }

    public interface View extends BaseContract.BaseContractView {
        void onUserInfoResp(UserInfoBean userInfoBean);

        void setBackground(String background);

        void onFeelingSuccess(String feeling);

        void onFollowResp(boolean isFollow);

        void delBlacklist(BaseResponse resp);

        void addBlacklist(BaseResponse baseResponse);
    }
}
