/*
 * Declares the view and presenter for a post's comment list. The view receives a page of comments
 * and can be told to refresh. The presenter loads comments by page and posts replies through a
 * dialog. It also runs the function and delFunction requests with a waiting dialog and sends
 * follow requests.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

public interface AlumniContentContrat {

    interface View extends BaseContract.BaseContractView {
        void setPingLunList(AlumniPingLunBean pingLunBean);

        void refresh();
    }

    interface Presenter extends BaseContract.BaseContractPresenter<AlumniContentContrat.View> {

        void queryPingLun(String openId, String imei, String blogId, int page);

        void replyPinglun(Activity activity, BaseNiceDialog dialog, String imei, String blogId, String replyId, String content);

        void function(String openId, String imei, SpotsDialog waitting, String blogId, String type, String content, String forwardId);

        void delFunction(String openId, String imei, SpotsDialog waitting, String blogId, String type, String content);

        void focusFriend(String openId, String imei, String blogId, String type);
    }

}
