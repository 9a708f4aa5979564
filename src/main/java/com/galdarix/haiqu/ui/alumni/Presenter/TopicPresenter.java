/*
 * Loads one page of topics for a search string and hands the whole TopicBean to the view. Errors
 * reach the view only as the throwable's message.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;
import com.galdarix.haiqu.utils.RxSchedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class TopicPresenter extends BasePresenter<TopicContract.View> implements TopicContract.Presenter {
    @Override
    public void getTopicList(String openId, String imei,String content,int pageNum) {
        // openId and imei come from the caller rather than from CommonUtils. pageNum goes to the
        // server unchanged, and the presenter keeps no paging state of its own.
        RetrofitManager.create(ApiService.class).topicList(openId,imei,content,pageNum)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new Consumer<TopicBean>() {
                               @Override
                               public void accept(@NonNull TopicBean bean) throws Exception {
                                   mView.setTopicList(bean);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                mView.showFaild(e.getMessage());
                            }
                        });
    }
}
