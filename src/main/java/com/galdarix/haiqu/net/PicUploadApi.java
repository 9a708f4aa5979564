/*
 * Declares the Retrofit multipart upload calls for images, with openId and imei as query
 * parameters and the file data as body parts. Two of the methods target uploadFiles, and one
 * targets uploadFilesToMap with a different response type.
 */
package com.galdarix.haiqu.net;

import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.ui.alumni.bean.UploadImageResp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface PicUploadApi {

    @POST("uploadPhoto.do?action=uploadFilesToMap")
    @Multipart
    Observable<UploadImageResp> uploadImageResultId(@Query("openId") String openId,
                                                    @Query("imei") String imei,
                                                    @Part MultipartBody.Part files);

    @POST("uploadPhoto.do?action=uploadFiles")
    @Multipart
    Observable<ImageBean> uploadImage(@Query("openId") String openId,
                                      @Query("imei") String imei,
                                      @Part MultipartBody.Part files);

    /**
     * Uses the same endpoint as uploadImage, but each element of the list becomes its own part in
     * one multipart body, so several files go up in a single request.
     */
    @POST("uploadPhoto.do?action=uploadFiles")
    @Multipart
    Observable<ImageBean> uploadImage1(@Query("openId") String openId,
                                       @Query("imei") String imei,
                                       @Part List<MultipartBody.Part> files);

}
