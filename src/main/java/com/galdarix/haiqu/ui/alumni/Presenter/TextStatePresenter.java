/*
 * Publishes posts, forwards and drafts for the text composer. Each public method checks
 * connectivity, shows loading, uploads any attached images first, and then funnels into the
 * private addBlog. addBlog sends the entry through AddBlogModel and tells the view whether a draft
 * was saved or a post published. Plain posts and edited drafts are sent as type "1" with
 * comma-joined image URLs. Forwards are sent as type "2" with a single image whose id is spliced
 * into the text by appendPicId. The edit methods pass their blogId through to addBlog; the others
 * pass null.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.galdarix.haiqu.base.BasePresenter;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.model.AddBlogModel;
import com.galdarix.haiqu.model.BlogModel;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.ui.alumni.bean.UploadImageBean;
import com.galdarix.haiqu.ui.alumni.bean.UploadImageResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TextStatePresenter extends BasePresenter<TextStateContract.View> implements TextStateContract.Presenter {


    /**
     * Both identifiers are read once, when the presenter is constructed, and reused for every
     * multi-image upload.
     */
    private String openId = CommonUtils.getOpenId();
    private String imei = PhoneUtils.getIMEI();




    @Override
    public void addMicBlog(String content, List<File> images, Integer targetType,String address, String isDraft) {
        // With no connection the method returns after a toast and never calls showLoading, so no
        // hideLoading is owed.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请检查网络");
            return;
        }
        // From here every path ends in hideLoading, either in the upload failure callback or in
        // addBlog's callbacks.
        mView.showLoading();


        // 有图片时先上传图片
        if (images != null && images.size() != 0) {
            // Each file becomes its own part under the same "images" field name, so one
            // uploadImage1 call carries all of them.
            List<MultipartBody.Part> imgList = new ArrayList<>();
            for (File image : images) {
                // 构建body
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), image);
                imgList.add(MultipartBody.Part.createFormData("images", image.getName(), requestFile));
            }

            RetrofitManager.getPicApiService().uploadImage1(openId, imei, imgList)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(mView.bindToLife())
                    .subscribe(new SimpleObserver<ImageBean>() {
                        @Override
                        public void onSuccess(ImageBean s) {
                            // Joins the returned URLs with commas and then drops the trailing
                            // comma. For example, ["a.jpg","b.jpg"] first builds "a.jpg,b.jpg,"
                            // and ends as "a.jpg,b.jpg".
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < s.getList().size(); i++) {
                                builder.append(s.getList().get(i));
                                builder.append(",");
                            }
                            String picUrls = builder.substring(0, builder.length() - 1);
                            // New posts go out as type "1" with no topic fields and a null blogId.
                            addBlog(content, picUrls, "1", targetType,address, null, null,isDraft,null);
                        }

                        @Override
                        public void onFailed(String msg) {
                            mView.hideLoading();
                            mView.showFaild("图片上传失败");
                        }
                    });
            return;
        }
        // A text-only post sends a null picUrl.
        addBlog(content, null, "1", targetType,address, null, null,isDraft,null);
    }

    /**
     * Resubmits the draft given by blogId. picUrl holds the URLs already on the draft and images
     * holds new files to add. This method is not part of the contract, so callers need the
     * concrete presenter type.
     */
    public void editDraftsBlog(String content, String picUrl, List<File> images, Integer targetType,String address,
                               Integer blogId, String isDraft) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请检查网络");
            return;
        }
        mView.showLoading();

        // 有图片时先上传图片
        if (images != null && images.size() != 0) {
            List<MultipartBody.Part> imgList = new ArrayList<>();
            for (File image : images) {
                // 构建body
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), image);
                imgList.add(MultipartBody.Part.createFormData("images", image.getName(), requestFile));
            }

            RetrofitManager.getPicApiService().uploadImage1(openId, imei, imgList)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(mView.bindToLife())
                    .subscribe(new SimpleObserver<ImageBean>() {
                        @Override
                        public void onSuccess(ImageBean s) {
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < s.getList().size(); i++) {
                                builder.append(s.getList().get(i));
                                builder.append(",");
                            }
                            String picUrls ;
                            // New URLs are appended after the existing ones. For example, picUrl
                            // "x.jpg" with uploads ["y.jpg"] gives "x.jpg,y.jpg"; with no existing
                            // URLs, only the new list is used.
                            if (TextUtils.isEmpty(picUrl)){
                                picUrls = builder.substring(0, builder.length() - 1);
                            }else
                                picUrls = picUrl + "," +builder.substring(0, builder.length() - 1);

                            addBlog(content, picUrls, "1", targetType, address,null, null,isDraft,blogId);
                        }

                        @Override
                        public void onFailed(String msg) {
                            mView.hideLoading();
                            mView.showFaild("图片上传失败");
                        }
                    });
            return;
        }
        // With no new files, the draft keeps its existing picUrl as is, which may be null or
        // empty.
        addBlog(content, picUrl, "1", targetType, address,null ,null,isDraft,blogId);
    }

    /**
     * Forwards with at most one image. The image is uploaded through BlogModel, which returns both
     * an id and a URL for it.
     */
    @Override
    public void forwardBlog(String content, File image,Integer topicType,String topicId,String commentId,String isDraft) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请检查网络");
            return;
        }
        mView.showLoading();


        if (image != null) {
            new BlogModel(mView).uploadImageRespId(image, new SimpleObserver<UploadImageResp>() {
                @Override
                public void onSuccess(UploadImageResp resp) {
                    List<UploadImageBean> list = resp.getList();
                    // A null or empty list stops the forward with a toast and hides loading, so
                    // nothing is posted.
                    if (list == null || list.size() == 0) {
                        ToastUtils.showShort("上传图片失败");
                        mView.hideLoading();
                        return;
                    }
                    UploadImageBean imageBean = list.get(0);
                    String picId = imageBean.getId();
                    // The returned id goes into the forwarded text and the URL goes into picUrl.
                    String newContent = appendPicId(content, picId);
                    String picUrls = imageBean.getUrl();
                    // Forwards go out as type "2" with no address. topicType fills the target type
                    // slot, and topicId and commentId fill the two string slots before isDraft.
                    addBlog(newContent, picUrls, "2", topicType, null, topicId, commentId,isDraft,null);
                }

                @Override
                public void onFailed(String msg) {
                    mView.hideLoading();
                    ToastUtils.showShort(msg);
                }
            });
            return;
        }

        addBlog(content, null, "2", topicType, null, topicId, commentId,isDraft,null);

    }

    /**
     * Edits a forward draft given by blogId. A new image replaces both picUrl and picId; otherwise
     * the existing picture is kept.
     */
    public void eidtForwardBlog(String content,String picUrl,String picId,File image,
                                Integer topicType,String topicId,String commentId, Integer blogId,String isDraft) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请检查网络");
            return;
        }
        mView.showLoading();


        if (image != null) {
            new BlogModel(mView).uploadImageRespId(image, new SimpleObserver<UploadImageResp>() {
                @Override
                public void onSuccess(UploadImageResp resp) {
                    List<UploadImageBean> list = resp.getList();
                    if (list == null || list.size() == 0) {
                        ToastUtils.showShort("上传图片失败");
                        mView.hideLoading();
                        return;
                    }
                    UploadImageBean imageBean = list.get(0);
                    String newPicId = imageBean.getId();
                    String newContent = appendPicId(content, newPicId);
                    String picUrls = imageBean.getUrl();
                    addBlog(newContent, picUrls, "2", topicType, null, topicId, commentId,isDraft,blogId);
                }

                @Override
                public void onFailed(String msg) {
                    mView.hideLoading();
                    ToastUtils.showShort(msg);
                }
            });
            return;
        }


        // The existing id is spliced in only when both picUrl and picId are present. Otherwise the
        // text is sent unchanged, along with whatever picUrl holds.
        if (TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(picId)){
            addBlog(content,picUrl, "2", topicType, null, topicId, commentId,isDraft,blogId);
        }else {
            // 在转发内容中插入已有图片的id
            String picId1 = picId.replaceAll(" ","");
            addBlog(appendPicId(content, picId1),picUrl, "2", topicType, null, topicId, commentId,isDraft,blogId);
        }

    }


    // 图片id插在"//@"之前，没有则追加到末尾
    private String appendPicId(String content, String picId) {
        // Only the first "//@" counts. For example, content "nice//@x: hi" with picId "7" becomes
        // "nice 7 //@x: hi", while content "nice" becomes "nice 7 ".
        String append = " " + picId + " ";
        int i = content.indexOf("//@");
        if (i < 0) {
            return content + append;
        } else {
            StringBuilder builder = new StringBuilder(content);
            builder.insert(i, append);
            return builder.toString();
        }
    }

    /**
     * Sends the entry and hides loading before telling the view the outcome.
     */
    private void addBlog(String content, String picUrl, String type, Integer targetType, String address,
                         String topicType, String topicId, String isDraft,Integer blogId) {
        new AddBlogModel(mView).addMicBlog(content, picUrl, type, targetType, address,topicType, topicId,isDraft,blogId, new SimpleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse s) {
                mView.hideLoading();
                // An isDraft of "1" means a draft was saved; any other value, null included,
                // counts as publishing.
                if (!"1".equals(isDraft))
                    mView.onAddBlogSuccess();
                else
                    mView.onSaveDraftSuccess();
            }

            @Override
            public void onFailed(String msg) {
                mView.hideLoading();
                // Shows the SimpleObserver message as is, whereas the multi-image upload failures
                // above show a fixed text instead.
                mView.showFaild(msg);
            }
        });

    }



}
