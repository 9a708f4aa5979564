/*
 * Runs the login flow. sendMessCode requests an SMS code, and LoginCheck asks the server about an
 * account and gives the LoginCheckBean to the view. LoginPwd and LoginMessCode do the actual login
 * and pass the UserBean1 to LoginSuccessful. The view picks which login path follows the check.
 * The three dialog-taking methods dismiss the caller's waiting dialog only on error; on success
 * the dialog stays open for the view to handle.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.my.bean.LoginCheckBean;
import com.galdarix.haiqu.ui.my.bean.UserBean1;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void sendMessCode(String phone) {
        // Sending the code reports only through toasts: status 0 shows a fixed success text, and
        // any other status shows the server's message.
        RetrofitManager.create(ApiService.class).sendLoginMesCode(phone)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus()==0){
                            ToastUtils.showShort("发送成功");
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

    @Override
    public void LoginCheck(final SpotsDialog waitting, String phone, String password) {
        // The check result goes to LoginCheckType with no status test, so the view reads the bean
        // to decide what happens next.
        RetrofitManager.create(ApiService.class).loginCheck(phone,password)
                .compose(RxSchedulers.<LoginCheckBean>applySchedulers())
                .compose(mView.<LoginCheckBean>bindToLife())
                .subscribe(new Consumer<LoginCheckBean>() {
                    @Override
                    public void accept(@NonNull LoginCheckBean loginCheckBean) throws Exception {
                        mView.LoginCheckType(loginCheckBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                        waitting.dismiss();
                    }
                });
    }

    @Override
    public void LoginPwd(final SpotsDialog waitting,String phone, String password, String openId, String token) {
        // Phone, password, openId and token are forwarded to loginOne in the order received.
        RetrofitManager.create(ApiService.class).loginOne(phone, password, openId, token)
                .compose(RxSchedulers.<UserBean1>applySchedulers())
                .compose(mView.<UserBean1>bindToLife())
                .subscribe(new Consumer<UserBean1>() {
                    @Override
                    public void accept(@NonNull UserBean1 loginback) throws Exception {
                        mView.LoginSuccessful(loginback);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On this path LoginSuccessful is never called; the error message is shown
                        // first, then the dialog is closed.
                        mView.showFaild(throwable.getMessage());
                        waitting.dismiss();
                    }
                });
    }

    @Override
    public void LoginMessCode(final SpotsDialog waitting,String phone, String code, String openId, String token, String type) {
        // The second parameter is sent as loginTwo's third argument and the third parameter as its
        // second, so callers must follow this method's order, not loginTwo's.
        RetrofitManager.create(ApiService.class).loginTwo(phone, openId, code, token, type)
                .compose(RxSchedulers.<UserBean1>applySchedulers())
                .compose(mView.<UserBean1>bindToLife())
                .subscribe(new Consumer<UserBean1>() {
                    @Override
                    public void accept(@NonNull UserBean1 bean) throws Exception {
                        // Both login paths use the same LoginSuccessful callback, so the view
                        // cannot tell from the call which path succeeded.
                        mView.LoginSuccessful(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showFaild(throwable.getMessage());
                        waitting.dismiss();
                    }
                });
    }
}
