/*
 * Sends comment, image upload, function, delFunction, focusFriend, delAlumni, addVote and
 * addActivity requests, each on a RetrofitManager service. Every method passes the openId, and all
 * but addVote and addActivity also pass the IMEI; both values are read once in the constructor.
 * Each request is composed with RxSchedulers.applySchedulers and the view's bindToLife before the
 * caller's observer is subscribed. Results and errors reach the caller only through that observer.
 */
package com.galdarix.haiqu.model;

import com.blankj.utilcode.util.PhoneUtils;
import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.ApiService;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.ui.alumni.bean.UploadImageResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BlogModel {

    private BaseContract.BaseContractView mView;
    private String openId;
    /**
     * Taken from PhoneUtils.getIMEI when the model is built and never refreshed afterwards.
     */
    private String imei;

    public BlogModel(BaseContract.BaseContractView mView) {
        this.mView = mView;
        this.openId = CommonUtils.getOpenId();
        this.imei = PhoneUtils.getIMEI();
    }

    public void uploadPinglun(String alumniId, String content, String commentId, String step,
                              SimpleObserver<BaseResponse> observer) {
        // The service call takes content before alumniId, the reverse of this method's parameter
        // order.
        RetrofitManager.getApiService()
                .pingLun(openId, imei, content, alumniId, commentId, step)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }

    public void uploadImage(File file, SimpleObserver<ImageBean> observer) {
        // The whole file becomes the request body with a multipart/form-data type; OkHttp reads
        // the file only when the request is written, so the file must still exist when the upload
        // runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "images" and carries the file's own name as its file name.
        MultipartBody.Part uploadImage = MultipartBody.Part.createFormData("images", file.getName(), requestBody);
        RetrofitManager.getPicApiService()
                .uploadImage(openId, imei, uploadImage)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }
    /**
     * Same multipart upload as uploadImage, but it calls uploadImageResultId, and the response is
     * read as UploadImageResp instead of ImageBean.
     */
    public void uploadImageRespId(File file, SimpleObserver<UploadImageResp> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part uploadImage = MultipartBody.Part.createFormData("images", file.getName(), requestBody);
        RetrofitManager.getPicApiService()
                .uploadImageResultId(openId, imei, uploadImage)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }


    public void function(String alumniId, String type, String content, String extra,
                         SimpleObserver<BaseResponse> observer) {
        RetrofitManager.getApiService()
                .function(openId, imei, alumniId, type, content, extra)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }

    /**
     * Takes the same alumniId, type and extra as function, but no content.
     */
    public void delFunction(String alumniId, String type, String extra,
                            SimpleObserver<BaseResponse> observer) {
        RetrofitManager.getApiService()
                .delFunction(openId, imei, alumniId, type, extra)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }


    public void focusFriend(String friend, String isFocus, SimpleObserver<BaseResponse> observer) {
        RetrofitManager.getApiService()
                .focusFriend(openId, imei, friend, isFocus)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }

    public  void delAlumni(String alumniId,SimpleObserver<BaseResponse> observer) {
        // Builds the service with RetrofitManager.create(ApiService.class) instead of calling
        // getApiService.
        RetrofitManager.create(ApiService.class).delAlumni(openId, imei, alumniId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }

    public  void addVote(String alumniId,String voteResultId,SimpleObserver<BaseResponse> observer){

        // Unlike the other requests in this class, addVote and addActivity send the openId without
        // the IMEI.
        RetrofitManager.getMsgApiService().addVote(openId,alumniId,voteResultId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }


    public  void addActivity(String alumniId,SimpleObserver<BaseResponse> observer){

        RetrofitManager.getMsgApiService().addActivity(openId,alumniId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }

}
