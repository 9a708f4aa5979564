package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;

/**
 * Declares the invitation-code contract: an empty view and one presenter call that submits a code
 * for a room, with the user's openId and token.
 */
public interface InvitationContract {

    interface View extends BaseContract.BaseContractView {
    }

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void invitationCode(Activity activity, String openId, String roomId, String code, String token);
    }
}
