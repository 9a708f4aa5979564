package com.galdarix.haiqu.utils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Theory: RxEventBus: 单例模式 基于RxJava 解除耦合的全局通知
 */
public class RxEventBus {

    private static volatile RxEventBus instance = null;

    private Subject<Object> subjectBus;

    /**
     * 单例
     **/
    public static RxEventBus getInstance() {
        if (instance == null) {
            synchronized (RxEventBus.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating a bus.
                if (instance == null) {
                    RxEventBus bus = new RxEventBus();
                    // toSerialized lets post() be called from any thread; onNext calls are
                    // delivered one at a time.
                    bus.subjectBus = PublishSubject.create().toSerialized();
                    instance = bus;
                }
            }
        }

        return instance;
    }

    /**
     * 注册订阅事件--主线程
     *
     * @param type     订阅的对象类型 (如 Object 我就所有的都订阅)
     * @param consumer 消费事件
     * @param <T>      T
     * @return Disposable
     */
    public <T> Disposable register(Class<T> type, Consumer<T> consumer) {
        // Consumers registered here run on the Android main thread.
        return register(type, consumer, AndroidSchedulers.mainThread());
    }

    /**
     * 注册订阅事件
     *
     * @param type     订阅的对象类型 (如 Object 我就所有的都订阅)
     * @param consumer 消费事件
     * @param <T>      T
     * @return Disposable
     */
    public <T> Disposable register(Class<T> type, Consumer<T> consumer, Scheduler scheduler) {
        // ofType passes on only events that are instances of type. Registering Object.class
        // receives every event.
        return toObserverable(type).observeOn(scheduler).subscribe(consumer);
    }

    /**
     * 解除注册订阅
     *
     * @param disposable 由register()方法得到
     */
    public void unRegister(Disposable disposable) {
        // A null or already disposed Disposable is a no-op.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 触发事件
     *
     * @param eventObj 自定义对象 类型不同
     */
    public void post(Object eventObj) {
        // PublishSubject keeps nothing. Events with no subscriber are dropped, and a later
        // register() does not see earlier events.
        subjectBus.onNext(eventObj);
    }

    /**
     * 内部方法，其他类请勿调用
     */
    private <T> Observable<T> toObserverable(Class<T> eventType) {
        return subjectBus.ofType(eventType);
    }

    /**
     * 是否有订阅者
     */
    public boolean hasObservers() {
        return subjectBus.hasObservers();
    }
}
