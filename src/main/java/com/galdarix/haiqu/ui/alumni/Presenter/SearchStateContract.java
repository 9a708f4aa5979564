/*
 * Declares the state-search contract: the presenter loads states by contact phone and page, posts
 * or deletes actions, follows friends, and posts comments with or without an image.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.alumni.bean.SearchStateBean;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.io.File;

public interface SearchStateContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {

        void getState(String openId, String id, String contact_tel, int page);

        /**
         * Unlike the alumni function call, this one takes an activity argument between type and
         * title.
         */
        void function(String openId, String id, final SpotsDialog waitting, String type, String activity, String title, String extra);

        void delFunction(String openId, String id, SpotsDialog waitting, String type, String activity, String extra);

        void focusFriend(String openId, String id, String contact_tel, String friendId);

        void uploadPinglun(Activity activity, BaseNiceDialog dialog,
                           String openId, String id, String containt, String commentId, String activityId, String extra);
        /**
         * Takes both a waiting dialog and the input dialog, together with the image file to send.
         */
        void uploadImage(SpotsDialog waitting, BaseNiceDialog dialog,
                         String openId, String id, String containt, String commentId, File
                                 commentImageFile, String activity);
    }



    interface  View extends BaseContract.BaseContractView {
        void setState(SearchStateBean stateBean);
        void refresh();

        /**
         * The view receives the comment response together with the dialog, so closing the dialog
         * is left to the view.
         */
        void PinglunOk(BaseResponse baseResponse, BaseNiceDialog dialog);
    }
}
