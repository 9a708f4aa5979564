/*
 * Publishes an activity post, optionally with pictures, and reports the outcome to an
 * ActivityContract view. seekActivity shows the loading indicator and uploads any picture files in
 * one multipart request. It then joins the returned addresses into a comma-separated string and
 * hands that to startSeekActivity; with no pictures it skips the upload and passes null.
 * startSeekActivity formats the start and end dates and sends the post through AddBlogModel. Every
 * path hides the loading indicator, then calls either onSeekVoteSuccess or showFaild.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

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

public class ActivityPresenter extends BasePresenter<ActivityContract.View> implements ActivityContract.Presenter{
    public void seekActivity(final String title,
                             final String content,
                             List<File> picturePathList,
                             final Date start,
                             final Date end,
                             final int maxNum,
                             final int type,
                             final String canvassAdress,
                             final String isDraft) {
        // Shown once here and hidden by whichever callback ends the flow, so every path below must
        // reach hideLoading.
        mView.showLoading();
        // A null list and an empty list are handled the same way: no upload, and a null picture
        // path.
        if (picturePathList == null || picturePathList.size() == 0) {
            startSeekActivity(title, content, null, start, end, maxNum, type, canvassAdress, isDraft);
        } else {
            List<MultipartBody.Part> files = new ArrayList<>();
            for (int i = 0; i < picturePathList.size(); i++) {
                File file = picturePathList.get(i);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every part uses the same form field name, images, so the files travel as one
                // repeated field.
                MultipartBody.Part body = MultipartBody.Part.createFormData("images", file.getName(), requestFile);
                files.add(body);
            }
            RetrofitManager.getPicApiService()
                    .uploadImage1(CommonUtils.getOpenId(), imei, files)
                    .compose(RxSchedulers.<ImageBean>applySchedulers())
                    .compose(mView.<ImageBean>bindToLife())
                    .subscribe(new SimpleObserver<ImageBean>() {
                        @Override
                        public void onSuccess(ImageBean response) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < response.getList().size(); i++) {
                                sb.append(response.getList().get(i)).append(",");
                            }
                            // Drops the trailing comma: for returned addresses a and b the builder
                            // holds "a,b," and picPath becomes "a,b".
                            String picPath = sb.substring(0, sb.length() - 1);
                            startSeekActivity(title, content,picPath, start, end, maxNum, type, canvassAdress, isDraft);
                        }

                        @Override
                        public void onFailed(String message) {
                            mView.hideLoading();
                            mView.showFaild("图片上传失败");
                        }
                    });
        }
    }

    private void startSeekActivity(String title, String content, String picPath, Date start, Date end, int maxNum, int type, String canvassAdress, String isDraft) {
        AddBlogModel model = new AddBlogModel(mView);
        // Both dates are sent as text in yyyy-MM-dd HH:mm:ss form, which uses a 24-hour clock with
        // seconds.
        String startT = DateUtils.format(start, "yyyy-MM-dd HH:mm:ss");
        String endT = DateUtils.format(end, "yyyy-MM-dd HH:mm:ss");
        // The model call fixes its fourth argument to "3" and passes null for several optional
        // fields; the result comes back through the SimpleObserver below.
        model.seekActivity(title, content, picPath, "3", type, canvassAdress, null, null, isDraft, null, startT, endT, maxNum, new SimpleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.hideLoading();
                mView.onSeekVoteSuccess();
            }

            @Override
            public void onFailed(String message) {
                mView.hideLoading();
                mView.showFaild(message);
            }
        });
    }
}
