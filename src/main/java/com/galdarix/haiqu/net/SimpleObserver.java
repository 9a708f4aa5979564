/*
 * Adapts an RxJava Observer into two callbacks for BaseResponse results. A delivered response with
 * status 0 goes to onSuccess, while any other status or a stream error goes to onFailed with the
 * server msg or the exception message. Subscription and completion events are ignored.
 */
package com.galdarix.haiqu.net;

import com.galdarix.haiqu.bean.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T extends BaseResponse> implements Observer<T>{

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        onFailed(e.getMessage());
    }

    @Override
    public void onNext(T t) {
        if (t.getStatus() == 0){
            onSuccess(t);
        }else {
            onFailed(t.getMsg());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public abstract void onSuccess(T t);

    public abstract void onFailed(String msg);
}
