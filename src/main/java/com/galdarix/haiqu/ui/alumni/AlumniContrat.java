/*
 * Declares the MVP contract for the alumni content screen. The presenter side loads content for an
 * alumni id and page number, uploads images and comments, runs typed actions on blogs, follows
 * friends and deletes posts. The view side receives the loaded AlumniBean through setContent and
 * can be told to refresh.
 */
package com.galdarix.haiqu.ui.alumni;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.alumni.bean.AlumniBean;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.io.File;

public interface AlumniContrat {
    interface Presenter extends BaseContract.BaseContractPresenter<View> {

        void getContent(String alumniId, String imei, int num);

        void uploadImage(SpotsDialog spotsDialog, BaseNiceDialog dialog, String type, String id, String blogId, String content, File file, String parentId);

        void uploadPinglun(Activity activity, BaseNiceDialog dialog, String type, String id, String blogId, String content, String url, String parentId);

        void function(String type, String stars, SpotsDialog spotsDialog, String blogId, String subType, String flag, String id);

        void delFunction(String type, String stars, SpotsDialog spotsDialog, String blogId, String subType, String flag);

        void focusFriend(String alumniId, String focusAlumniId, String type,String flag);

        void delAlumni(String blogId);
    }

    /**
     * Views also get the callbacks declared in BaseContract.BaseContractView.
     */
    interface View extends BaseContract.BaseContractView {
        void setContent(AlumniBean alumniBean);

        void refresh();
    }
}
