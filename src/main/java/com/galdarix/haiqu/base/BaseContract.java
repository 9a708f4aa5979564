/*
 * Defines the presenter and view roles shared by BaseActivity and BaseFragment. A presenter is
 * bound to one view through attachView and released through detachView. Through the view side it
 * shows loading, reports results and ties its Rx streams to the view's lifecycle.
 */
package com.galdarix.haiqu.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseContract {
    interface BaseContractPresenter<T extends BaseContractView>{
        /**
         * 添加View
         *
         * @param view BaseContractView
         */
        void attachView(T view);
    
        /**
         * 移除View
         */
        void detachView();
    }
    
    interface BaseContractView{
        /**
         * 显示Dialog
         */
        void showLoading();
    
        /**
         * 隐藏Dialog
         */
        void hideLoading();
    
        /**
         * 加载失败时重试
         */
        void reTry();
    
        /**
         * 提交成功后的回调
         */
        void showSuccess(String msg);
    
        /**
         * 请求失败后的回调
         */
        void showFaild(String msg);
    
        /**
         * 绑定生命周期
         */
        <T> LifecycleTransformer<T> bindToLife();
    }
}
