/*
 * Implements SignContract with four independent server requests. Each one obtains ApiService from
 * RetrofitManager and passes the stream through RxSchedulers.applySchedulers() and
 * mView.bindToLife(). It then sends the response object to its view callback, or any error message
 * to showFaild. getSignaInfo and exchangeSign also send the device IMEI held in the imei field.
 * exchangeSign carries its position argument through to the result without sending it. Only
 * getSignaInfo touches a waiting dialog, and only on the error path.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import com.blankj.utilcode.util.PhoneUtils;
import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.home.bean.CheckSignaInfobean;
import com.galdarix.haiqu.ui.home.bean.ExchangeSignbean;
import com.galdarix.haiqu.ui.home.bean.ShowerTicketbean;
import com.galdarix.haiqu.ui.home.bean.SignaInfobean;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class SignaPresenter extends BasePresenter<SignContract.View> implements SignContract.Presenter {
    /**
     * Read once at construction through PhoneUtils.getIMEI(); checkSignaInfo and getShowerTicket
     * do not use it.
     */
    String imei = PhoneUtils.getIMEI();
    @Override
    public void getSignaInfo(String equipmentName, SpotsDialog waitting) {
        RetrofitManager.create(ApiService.class).getSignaInfo(equipmentName,imei)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<SignaInfobean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull SignaInfobean signaInfobean) throws Exception {
                        // The waiting dialog is not dismissed here, so on success it stays open
                        // after setSignaData unless the view closes it.
                        mView.setSignaData(signaInfobean);
                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                mView.showFaild(throwable.getMessage());
                                // Dismissed after showFaild, so the dialog stays up while the
                                // failure is reported.
                                waitting.dismiss();
                            }
                        });
    }

    @Override
    public void checkSignaInfo(String phone, String equipmentName) {
        // The lookup is identified by phone and equipment name rather than by imei.
        RetrofitManager.create(ApiService.class).checkSignaInfo(phone,equipmentName)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<CheckSignaInfobean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull CheckSignaInfobean checkSignaInfobean) throws Exception {
                        mView.checkSignaData(checkSignaInfobean);
                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // As in the other requests, a null exception message reaches
                                // showFaild as null.
                                mView.showFaild(throwable.getMessage());
                            }
                        });
    }

    @Override
    public void getShowerTicket() {
        // No argument or device id is sent with this request.
        RetrofitManager.create(ApiService.class).getShowerTicket()
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<ShowerTicketbean>() {
               @Override
               public void accept(@io.reactivex.annotations.NonNull ShowerTicketbean showerTicketbean) throws Exception {
                   mView.setShowerTicket(showerTicketbean);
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
    public void exchangeSign(String equipmentName,String equipmentType,int position) {
        // position is not part of the request; the callback captures it so refreshEquipment
        // receives it with the response.
        RetrofitManager.create(ApiService.class).exchangeSign(equipmentName,imei,equipmentType)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<ExchangeSignbean>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull ExchangeSignbean exchangeSignbean) throws Exception {
                                   // The view gets the ExchangeSignbean unchanged, and this
                                   // presenter does not check its contents.
                                   mView.refreshEquipment(exchangeSignbean,position);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                mView.showFaild(throwable.getMessage());
                            }
                        });
    }


}
