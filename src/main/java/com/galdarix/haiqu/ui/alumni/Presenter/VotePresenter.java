/*
 * Publishes a vote post in two stages: seekVote first uploads any local image files in one
 * multipart request, then hands the comma-joined image URLs to startSeekVote, which encodes the
 * options and dates and submits the post through AddBlogModel. The loading indicator is shown once
 * at the start. It is hidden only when a stage fails or the final submission returns, so the
 * upload success path leaves it showing for the second stage. Success is reported to the view
 * either as a draft save or as a published vote, depending on isDraft.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import android.text.TextUtils;
import android.util.Log;

import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.model.AddBlogModel;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.DateUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Function:发起投票
 */

public class VotePresenter extends BasePresenter<VoteContract.View> implements VoteContract.Presenter {

    @Override
    public void seekVote(String title, String content, String picUrl, List<File> list, final List<String> optionList,
                         final Date startDate, final Date endDate, final boolean singleSelection,
                         final Integer maxNum, final int accessRight, final String address, final String isDraft, final Integer blogId) {
        mView.showLoading();
        // With no local files, picUrl is passed through unchanged and no upload request is made.
        if (list != null && list.size() != 0) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (File pic : list) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), pic);
                // Every file goes under the same form field name "images", each with its own file
                // name, all in a single request.
                parts.add(MultipartBody.Part.createFormData("images", pic.getName(), body));
            }
            RetrofitManager.getPicApiService().uploadImage1(CommonUtils.getOpenId(), imei, parts)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(mView.bindToLife())
                    .subscribe(new SimpleObserver<ImageBean>() {
                        @Override
                        public void onSuccess(ImageBean bean) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < bean.getList().size(); i++) {
                                sb.append(bean.getList().get(i));
                                sb.append(",");
                            }
                            // The loop leaves a trailing comma, which is cut off, and any URLs
                            // already in picUrl come first; for example picUrl "a" with returned
                            // ["b","c"] gives "a,b,c".
                            String images = TextUtils.isEmpty(picUrl) ? sb.substring(0,sb.length()-1) : picUrl+","+sb.substring(0,sb.length()-1);
                            startSeekVote(title, content, images, optionList, startDate, endDate, singleSelection, maxNum, accessRight, address, isDraft,blogId);
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            // An upload failure ends the flow here: startSeekVote is not called,
                            // so nothing is posted.
                            Log.e("YCTest", "errMsg=" + errMsg);
                            mView.hideLoading();
                            mView.showFaild("图片上传失败");
                        }
                    });
        } else {
            startSeekVote(title, content, picUrl, optionList, startDate, endDate, singleSelection, maxNum, accessRight, address, isDraft,blogId);
        }
    }

    private void startSeekVote(String title, String content, String picUrl, List<String> optionList,
                               final Date startDate, final Date endDate, final boolean singleSelection, final int maxNum, final int accessRight,
                               String address, final String isDraft,Integer blogId) {
        AddBlogModel addBlogModel = new AddBlogModel(mView);
        StringBuilder sb = new StringBuilder();
        for (String option : optionList) {
            sb.append(option);
            sb.append("@_tp_@");
        }
        final String tempOptions = sb.toString();
        // Options are joined with the six-character separator "@_tp_@" and the last separator is
        // stripped; ["A","B"] becomes "A@_tp_@B@_tp_@" and then "A@_tp_@B", while an empty list
        // gives "".
        String optionsTemp = tempOptions.endsWith("@_tp_@") ? tempOptions.substring(0, tempOptions.length() - 6) : tempOptions;
        String startDateStr1 = DateUtils.format(startDate, "yyyy-MM-dd HH:mm:ss");
        String endDateStr1 = DateUtils.format(endDate, "yyyy-MM-dd HH:mm:ss");
        addBlogModel.seekVote(title, content, picUrl,"4", accessRight,
                address, null, null, isDraft,blogId, (singleSelection ? 0 : 1), startDateStr1, endDateStr1, optionsTemp, maxNum, new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.hideLoading();
                        // Only the string "1" counts as a draft; any other value, including null,
                        // is reported as a published vote.
                        if ("1".equals(isDraft)) {
                            mView.onSaveDraftSuccess();
                        } else {
                            mView.onSeekVoteSuccess();
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        mView.hideLoading();
                        mView.showFaild(errMsg);
                    }
                });
    }
}
