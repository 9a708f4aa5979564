/*
 * Declares the reply-thread contract: the presenter loads pages of replies and posts a reply. The
 * view supplies the optional image file and is told about loaded replies, a successful comment,
 * and when to refresh.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.alumni.bean.ReplyBean;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;

import java.io.File;

public interface ReplyContrat {

    interface Presenter extends BaseContract.BaseContractPresenter<View> {

        void getPingLun(String id,  int page, int pageSize);

        void ReplyPinglun(Activity activity, BaseNiceDialog dialog, final String openId, final String id, String containt,String commentId);

    }

    interface View extends BaseContract.BaseContractView {

        void setPingLun(ReplyBean replyBean);
        File getCommentImageFile();
        void onCommentSuccess();
        void refresh();
    }



}
