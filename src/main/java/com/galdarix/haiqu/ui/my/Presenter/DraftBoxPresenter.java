/*
 * Backs the draft box screen: it lists saved drafts page by page, resends a draft as a post or as
 * a vote, and deletes drafts. Requests use the shared schedulers and are bound to the view
 * lifecycle, and the open id read at construction identifies the user in most of them. Resend and
 * delete show the loading state first and hide it in both callbacks, then refresh or notify the
 * view on success.
 */
package com.galdarix.haiqu.ui.my.Presenter;

import android.text.TextUtils;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.model.AddBlogModel;
import com.galdarix.haiqu.net.Constant;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.my.bean.DraftBoxListResp;
import com.galdarix.haiqu.ui.my.constract.DraftBoxConstract;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.DateUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;

import java.util.Date;
import java.util.List;

public class DraftBoxPresenter extends BasePresenter<DraftBoxConstract.View> implements DraftBoxConstract.Presenter {
    private String openId;

    public DraftBoxPresenter() {
        openId = CommonUtils.getOpenId();
    }

    @Override
    public void getDraftBoxList(final int curPageNum) {
        // Pages hold 10 drafts. A failure still calls onDraftBoxResp with the same page number and
        // a null response, so the view can close out that page.
        RetrofitManager.getMsgApiService()
                .getDraftList(openId, null, curPageNum, 10)
                .compose(RxSchedulers.<DraftBoxListResp>applySchedulers())
                .compose(mView.<DraftBoxListResp>bindToLife())
                .subscribe(new SimpleObserver<DraftBoxListResp>() {
                    @Override
                    public void onSuccess(DraftBoxListResp resp) {
                        mView.onDraftBoxResp(curPageNum, resp);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        mView.onDraftBoxResp(curPageNum, null);
                    }
                });
    }


    /**
     * Republishes a text draft through addMicBlog. Content, person params, topic params and
     * address are passed through CommonUtils.encode, the forward id is turned into a string, and a
     * fixed "0" and the draft's blog id are sent after it. On success the view shows a message and
     * is asked to refresh.
     */
    public void repeatSend(OrgBlogBean bean) {
        mView.showLoading();
        RetrofitManager.getMsgApiService()
                .addMicBlog(openId,
                        CommonUtils.encode(bean.getContent()),
                        bean.getPicUrl(),
                        CommonUtils.encode(bean.getPersonParams()),
                        CommonUtils.encode(bean.getTopicParams()),
                        bean.getContentType(),
                        Constant.DEVICE,
                        bean.getAccessRight(),
                        CommonUtils.encode(bean.getAddress()),
                        bean.getTargetId(), bean.getCurrentForwardId() + "", "0", bean.getBlogId()
                )
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.hideLoading();
                        mView.showSuccess("发布成功");
                        mView.refresh();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        mView.hideLoading();
                        mView.showFaild(errMsg);
                    }
                });

    }

    /**
     * Resends a draft vote after checking it locally. Missing act info or options, an empty title,
     * start or end time, an empty option list, or a max count of zero or less all go to
     * onVoteInfoIncomplete without any request.
     */
    public void repeatVote(final OrgBlogBean bean) {
        OrgBlogBean.ActInfoBean actInfo = bean.getActInfo();
        List<OrgBlogBean.ActSelectBean> actSelect = bean.getActSelect();

        if (actInfo == null || actSelect == null) {
            mView.onVoteInfoIncomplete(bean);
            return;
        }

        String actTitle = actInfo.getActTitle();
        String actDesc = actInfo.getActDesc();
        String picUrl = bean.getPicUrl();
        String contentType = bean.getContentType();
        Integer accessRight = bean.getAccessRight();
        String address = bean.getAddress();
        String targetId = bean.getTargetId();
        Integer blogId = bean.getBlogId();

        int multiSelection = actInfo.getMultiSelection();
        String startTime = actInfo.getStartTime();
        String endTime = actInfo.getEndTime();
        int maxPnum = actInfo.getMaxPnum();

        if (TextUtils.isEmpty(actTitle)
                || TextUtils.isEmpty(startTime)
                || TextUtils.isEmpty(endTime)
                || actSelect.size() == 0
                || maxPnum <= 0) {
            mView.onVoteInfoIncomplete(bean);
            return;
        }

        // The end time is parsed as yyyy-MM-dd HH:mm:ss and compared with the current clock. An
        // end time already past shows an error and also reports the draft as incomplete.
        Date date = DateUtils.parse(endTime, "yyyy-MM-dd HH:mm:ss");
        long nowMills = new Date().getTime();
        if (nowMills > date.getTime()) {
            mView.showFaild("请重新选择活动时间");
            mView.onVoteInfoIncomplete(bean);
            return;
        }
        //投票选项
        StringBuilder voteSb = new StringBuilder();
        // Option names are joined with the @_tp_@ separator, and the trailing separator of 6
        // characters is cut. For options A and B the builder holds A@_tp_@B@_tp_@, and the result
        // is A@_tp_@B.
        for (OrgBlogBean.ActSelectBean item : actSelect) {
            voteSb.append(item.getSelectName());
            voteSb.append("@_tp_@");
        }
        String actSelects = voteSb.toString();
        if (actSelects.endsWith("@_tp_@")) {
            actSelects = actSelects.substring(0, actSelects.length() - 6);
        }
        mView.showLoading();
        // The vote is sent through AddBlogModel with null right after targetId and "0" after that,
        // along with the existing blogId. On success the view receives the original bean through
        // onRepeatVoteSuccess.
        new AddBlogModel(mView).seekVote(actTitle, actDesc, picUrl, contentType, accessRight, address,
                targetId, null, "0", blogId, multiSelection, startTime, endTime, actSelects, maxPnum,
                new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.hideLoading();
                        mView.showSuccess("发布成功");
                        mView.onRepeatVoteSuccess(bean);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        mView.hideLoading();
                        mView.showFaild(errMsg);
                    }
                });
    }

    @Override
    public void delDraftBox(String draftId) {
        mView.showLoading();
        // This call reads the open id fresh from CommonUtils instead of using the field. On
        // success the server msg is toasted and the view refreshes. On failure the error is
        // toasted and loading is only hidden.
        RetrofitManager.getMsgApiService()
                .delDrafBox(CommonUtils.getOpenId(), draftId)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .compose(mView.<BaseResponse>bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort(response.getMsg());
                        DraftBoxPresenter.this.mView.hideLoading();
                        mView.refresh();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        ToastUtils.showShort(errMsg);
                        DraftBoxPresenter.this.mView.hideLoading();
                    }
                });
    }
}
