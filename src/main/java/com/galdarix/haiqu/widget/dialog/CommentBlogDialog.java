/*
 * Dialog for commenting on a blog post, with an optional single picture and a forward flag.
 * Callers chain init, setListener, setBlogBean and optionally setCommentListener before show.
 * setListener must come first, because clicks use both the listener and the BlogModel it creates.
 * Choosing a picture is handed to the listener, which returns a File through setCommentPicture. On
 * submit, a picture is uploaded first and its returned URL is sent with the comment; otherwise the
 * comment is sent alone. The listener's loading indicator is hidden in every upload callback.
 */
package com.galdarix.haiqu.widget.dialog;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.model.BlogModel;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.Interface.BlogAdapterInteractionListener;
import com.galdarix.haiqu.ui.alumni.Interface.CommentBlogListener;
import com.galdarix.haiqu.ui.alumni.bean.ImageBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;

import java.io.File;

/**
 * 评论帖子
 */

public class CommentBlogDialog extends BaseNiceDialog implements View.OnClickListener {
    private EditText editText;
    private CheckBox forwardCheckBox;
    private OrgBlogBean blogBean;
    private CommentBlogListener commentBlogListener;

    private RelativeLayout rl_image;
    private ImageView iv_image;

    /**
     * Sent with the comment. A successful image upload sets it and removing the picture clears it.
     */
    String picUrl="";
    /**
     * Non-null means submit uploads this file before posting the comment; setCommentPicture sets
     * it and the delete button clears it.
     */
    private File imageFile=null;// 相册图片File

    /**
     * Returns a fresh, unconfigured dialog; the setters below must be chained before it is used.
     */
    public static CommentBlogDialog init() {
        return new CommentBlogDialog();
    }

    @Override
    public int intLayoutId() {
        return R.layout.pinglun_commit_layout;
    }


    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // The picture button is shown only when CommonUtils.isVip returns true.
        if(CommonUtils.isVip()){
            holder.getView(R.id.tv_image).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.tv_image).setVisibility(View.GONE);
        }
        // These views are cached here, so onClick and setCommentPicture depend on convertView
        // having run first.
        editText = (EditText) holder.getView(R.id.edit_input);
        forwardCheckBox = (CheckBox) holder.getView(R.id.cb_zhuanfa);
        iv_image=(ImageView) holder.getView(R.id.iv_image);
        rl_image=(RelativeLayout) holder.getView(R.id.rl_image);
        holder.getView(R.id.iv_del).setOnClickListener(this);
        holder.getView(R.id.tv_image).setOnClickListener(this);
        holder.getView(R.id.tv_pinglun).setOnClickListener(this);

    }

    private BlogModel blogModel;
    private BlogAdapterInteractionListener mListener;

    /**
     * Also builds the BlogModel bound to this listener, which commentBlog uses for both uploads.
     */
    public CommentBlogDialog setListener(BlogAdapterInteractionListener listener) {
        mListener = listener;
        blogModel = new BlogModel(mListener);
        return this;
    }

    public CommentBlogDialog setBlogBean(OrgBlogBean blogBean) {
        this.blogBean = blogBean;
        return this;
    }

    public CommentBlogDialog setCommentListener(CommentBlogListener commentListener) {
        this.commentBlogListener = commentListener;
        return this;
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        super.show(manager);
        return this;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the dialog handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_del:
                // Clears the picture only while its preview is shown, so the next submit sends no
                // image.
                if(rl_image.getVisibility()== View.VISIBLE){
                    imageFile=null;
                    picUrl="";
                    rl_image.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_pinglun:
                commentBlog(editText.getText().toString());
                break;
            case R.id.tv_image:
                // Passes this dialog so the listener can hand the chosen file back through
                // setCommentPicture.
                mListener.choosePicture(this);
                break;
        }
    }
    //设置评论图片
    public void setCommentPicture(File file){
        this.imageFile=file;
        rl_image.setVisibility(View.VISIBLE);
        // Glide loads the file into the preview, scoped to the host activity.
        Glide.with(getActivity()).load(imageFile).into(iv_image);
    }

    private void commentBlog(String text) {
        // Empty text returns before any loading is shown, even if a picture is attached.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The text is encoded by CommonUtils.encode before it is sent; the raw text is not used
        // after this.
        String content = CommonUtils.encode(text);
        mListener.showLoading();
        if(imageFile!=null){//如果评论有图片先上传图片
            blogModel.uploadImage(imageFile, new SimpleObserver<ImageBean>() {
                @Override
                public void onFailed(String msg) {
                    mListener.hideLoading();
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onSuccess(ImageBean result) {
                    // Only the first URL in the upload result is used as the comment's picture.
                    picUrl=(String) result.getList().get(0);
                    // The blog id becomes a string by concatenation, and the forward flag is sent
                    // as "1" when checked, otherwise "0".
                    blogModel.uploadPinglun("" + blogBean.getBlogId(), content,picUrl, forwardCheckBox.isChecked() ? "1" : "0", new SimpleObserver<BaseResponse>() {
                        @Override
                        public void onFailed(String msg) {
                            mListener.hideLoading();
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            mListener.hideLoading();
                            // The dialog is dismissed before the caller's success listener is
                            // notified.
                            CommentBlogDialog.this.dismiss();
                            if (commentBlogListener != null) {
                                commentBlogListener.onSuccess();
                            }
                        }
                    });
                }

            });
        }else{
            // Without a picture file, picUrl is sent as it stands, which is normally empty.
            blogModel.uploadPinglun("" + blogBean.getBlogId(), content,picUrl, forwardCheckBox.isChecked() ? "1" : "0", new SimpleObserver<BaseResponse>() {
                @Override
                public void onFailed(String msg) {
                    mListener.hideLoading();
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    mListener.hideLoading();
                    CommentBlogDialog.this.dismiss();
                    if (commentBlogListener != null) {
                        commentBlogListener.onSuccess();
                    }
                }
            });
        }
    }
}
