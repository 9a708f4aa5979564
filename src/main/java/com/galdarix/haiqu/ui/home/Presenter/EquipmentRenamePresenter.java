/*
 * Runs the rename flow. getRoom fetches a Roompickerbean for a type and area and returns it to the
 * view together with that type. saveBleName sends the location, shop and name fields plus imei to
 * the server and reports the outcome. Both chains go through RxSchedulers.applySchedulers() and
 * mView.bindToLife(), so mView must be attached before either is called. The SpotsDialog given to
 * saveBleName is dismissed on every outcome: success, a non-zero status or a thrown error.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class EquipmentRenamePresenter extends BasePresenter<EquipmentRenameContract.View>
        implements EquipmentRenameContract.Presenter {
    @Override
    public void getRoom(String type, String areaId) {
        RetrofitManager.create(ApiService.class).getRoomPicker(type,areaId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<Roompickerbean>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull Roompickerbean roompickerbean) throws Exception {
                                   // type is captured from the call rather than read from the
                                   // response, so the view receives the type its request was made
                                   // with.
                                   mView.setRoom(type,roompickerbean);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                mView.showFaild(throwable.getMessage());
                            }
                        });
    }

    @Override
    public void saveBleName(Activity waiting, SpotsDialog dialog, String building, String roomcode, String
                            roomname, String type, String floor, String shopcode, String shopname,
                            String equipmentName) {
        RetrofitManager.create(ApiService.class)
                .saveBleName(building,imei,roomcode,roomname,type,floor,shopcode,shopname,equipmentName)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull BaseResponse baseResponse) throws Exception {
                                   // Only status 0 counts as success. On success the dialog closes
                                   // before renameBle is given the name that was sent, not a name
                                   // read back from the response.
                                   if((baseResponse.getStatus() == 0)){
                                       dialog.dismiss();
                                       mView.renameBle(equipmentName);
                                   }else {
                                       // Any other status shows the server's msg as a short toast
                                       // instead of reporting through the view.
                                       ToastUtils.showShort(baseResponse.getMsg());
                                       dialog.dismiss();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                mView.showFaild(throwable.getMessage());
                                dialog.dismiss();
                            }
                        });
    }
}
