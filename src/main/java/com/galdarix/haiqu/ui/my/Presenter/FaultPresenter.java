/*
 * Presents the fault-report screen. Each of its three methods builds an ApiService request through
 * RetrofitManager, passes it through RxSchedulers.applySchedulers and the view's bindToLife
 * transformer, then subscribes with one consumer for the result and one for errors. The two
 * queries hand their results straight to view callbacks. The upload decides for itself, from the
 * response status, whether to toast and close the activity. Every method reads the inherited mView
 * while building the chain, so the view must be attached before any call.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.app.Activity;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.bean.FaultBean;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean1;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FaultPresenter extends BasePresenter<FaultContract.View> implements FaultContract.Presenter {

    @Override
    public void getFaultLb() {
        RetrofitManager.create(ApiService.class)
                .getFaultLb()
                .compose(RxSchedulers.<FaultBean>applySchedulers())
                .compose(mView.<FaultBean>bindToLife())
                .subscribe(new Consumer<FaultBean>() {
                    @Override
                    public void accept(@NonNull FaultBean faultBean) throws Exception {
                        mView.setFaultLb(faultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getFault(String roomId) {
        RetrofitManager.create(ApiService.class).getFault(roomId)
                .compose(RxSchedulers.<Roompickerbean1>applySchedulers())
                .compose(mView.<Roompickerbean1>bindToLife())
                .subscribe(new Consumer<Roompickerbean1>() {
                    @Override
                    public void accept(@NonNull Roompickerbean1 roompickerbean) throws Exception {
                        mView.setFault(roompickerbean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Every failure, whatever its cause, shows the same fixed text instead of
                        // the throwable's message, so the user cannot tell network errors from
                        // server errors.
                        mView.showFaild("暂无房间信息");
                    }
                });
    }

    @Override
    public void uploadFaulr(final Activity activity, String roomId, String content, List<String> images, String remark) {
        // The inherited imei field is sent along with the room, content, image list and remark;
        // activity is final because the success consumer closes over it.
        RetrofitManager.create(ApiService.class).uploadFaulr(roomId, imei, content, images, remark)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        // Status 0 counts as success: a fixed toast is shown and the activity
                        // finishes. Any other status keeps the screen open and toasts the server's
                        // message.
                        if (baseResponse.getStatus()==0){
                            ToastUtils.showShort("上传成功");
                            activity.finish();
                        }else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                    }
                });
    }
}
