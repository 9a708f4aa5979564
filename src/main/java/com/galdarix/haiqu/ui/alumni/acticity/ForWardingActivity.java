/*
 * Shows a screen for reposting a blog entry with an optional comment and at most one compressed
 * image. setupTitle reads the OrgBlogBean extra, fills the preview card and sets targeId and
 * currentForwardId. The mention, topic and visibility screens and the gallery picker all report
 * back through onActivityResult, which edits the text, accessRight or files. Both the send button
 * and the draft dialog go through forwardBlog, which enforces the 160-character limit before
 * handing everything to TextStatePresenter. The presenter answers through onAddBlogSuccess or
 * onSaveDraftSuccess, and both close the screen.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.ActionbarBaseActivity;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.event.RefBlogListEvent;
import com.galdarix.haiqu.listener.OnCompressListener;
import com.galdarix.haiqu.ui.alumni.Presenter.TextStateContract;
import com.galdarix.haiqu.ui.alumni.Presenter.TextStatePresenter;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.utils.PhotoTool;
import com.galdarix.haiqu.utils.PictureCompressUtil;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.utils.SpecialCharUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

public class ForWardingActivity extends ActionbarBaseActivity<TextStatePresenter> implements TextStateContract.View {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct from each other and from the 5002 code handled there.
     */
    private static final int TEXT_STATE_FOCUS = 10;
    private static final int TEXT_STATE_TOPIC = 11;
    private static final int TEXT_PERMISSIONS = 12;
    /**
     * Id of the blog that is actually reposted: the nested target for contentType "2", otherwise
     * the opened blog itself.
     */
    String targeId;
    @BindView(R.id.et_content)
    AppCompatEditText etContent;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.tv_permissions)
    TextView tvPermissions;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.tv_current_length)
    TextView tvCurLength;
    /**
     * Visibility value chosen in PermissionsActivity; it stays 0 until a choice comes back and is
     * handed back to that screen each time it is reopened.
     */
    private int accessRight = 0;
    /**
     * Compressed image to attach, or null. It is set by the compression callback and cleared by
     * iv_del, and a non-null value alone is enough to make leaving the screen raise the draft
     * prompt.
     */
    private File files;
    /**
     * Always the id of the blog this screen was opened with, even when targeId points further down
     * the chain.
     */
    private String currentForwardId;

    @Override
    protected void initInjector() {
        mPresenter = new TextStatePresenter();
        files = null;
    }


    @Override
    protected void initView() {
        addActionBar();
        setupTitle();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw character count and turns red above 160, the same
                // limit forwardBlog enforces: 160 characters stay primary-coloured and pass, 161
                // turn red and are rejected on send.
                int len = s.toString().length();
                if (len > 160) {
                    tvCurLength.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                    tvCurLength.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                }
                tvCurLength.setText("" + len);
            }
        });
    }

    /**
     * Replaces the default action bar with a custom cancel/title/send view. Cancel goes through
     * the draft prompt, and send posts with status "0".
     */
    private void addActionBar() {
        ActionBar actionBar = getSupportActionBar();
        //自定义样式
        View inflate = LayoutInflater.from(this).inflate(R.layout.actionbar_blog_actionbar, null);
        TextView tv_cancle = inflate.findViewById(R.id.tv_cancle);
        TextView tv_send = inflate.findViewById(R.id.tv_send);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                saveDraftDialog();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                forwardBlog("0");
            }
        });
        tv_title.setText("转发");
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // getSupportActionBar returns null when the theme has no action bar; in that case the
        // custom view is never attached and neither button exists.
        if (actionBar != null) {
            actionBar.setCustomView(inflate, params);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            //不显示home图标
            actionBar.setDisplayHomeAsUpEnabled(false);
            //左上角图标不可点击
            actionBar.setHomeButtonEnabled(false);
            actionBar.show();
        }
    }

    /**
     * 当事件消耗返回true
     * 不消耗返回false,传递到下一级
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to the draft prompt instead of closing the screen directly; other
        // key codes get no handling here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                saveDraftDialog();
                break;
        }
        return false;
    }

    /**
     * 草稿箱dialog
     */
    private void saveDraftDialog() {
        final String content = etContent.getText().toString();
        // With no text and no image there is nothing to keep, so the screen closes without asking;
        // typing even one character or attaching an image brings up the dialog instead.
        if (TextUtils.isEmpty(content) && files == null) {
            finish();
            return;
        }
        NiceDialog.init()
                .setLayoutId(R.layout.report_draft_layout)     // 设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                            @Instrumented
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Saving a draft still requires text, because forwardBlog rejects
                                // empty content; an image-only draft shows the error and closes
                                // the dialog. Otherwise forwardBlog("1") runs and the dialog stays
                                // up until onSaveDraftSuccess finishes the screen.
                                if (TextUtils.isEmpty(content)) {
                                    showFaild("内容不能为空");
                                    dialog.dismiss();
                                } else {
                                    forwardBlog("1");
                                }
                            }
                        });

                        // Discards the text and image and leaves.
                        holder.getView(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
                            @Instrumented
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                finish();
                            }
                        });

                        // Closes only the dialog, so editing can continue.
                        holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Instrumented
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)     // dialog展示位置
                .show(getSupportFragmentManager());
    }

    /***
     * 召回显示转发博客
     */
    @SuppressLint("SetTextI18n")
    private void setupTitle() {
        // The extra is dereferenced without a null check, so the launching intent must carry an
        // OrgBlogBean under "OrgBlogBean".
        Intent intent = getIntent();
        OrgBlogBean blogBean = (OrgBlogBean) intent.getSerializableExtra("OrgBlogBean");
        //转发的ID
        currentForwardId = "" + blogBean.getBlogId();
        // For contentType "2", the editor is prefilled with "//@nick content" and the preview
        // shows the nested target blog. Setting the selection to 0 puts new text in front of that
        // quoted chain. The "1" and default cases behave identically.
        switch (blogBean.getContentType()) {
            case "1":
                targeId = "" + blogBean.getBlogId();
                setupOrgBlog(blogBean);
                break;
            case "2":
                targeId = "" + blogBean.getTargetId();
                OrgBlogBean targetBlog = blogBean.getTargetBlog();
                String s = "//@" + blogBean.getNickName() + " " + blogBean.getContent();
                etContent.setText(SpecialCharUtils.foregroundSpannable(this, s, blogBean.getPicArry()));
                etContent.setSelection(0);
                setupOrgBlog(targetBlog);
                break;
            default:
                targeId = "" + blogBean.getBlogId();
                setupOrgBlog(blogBean);
                break;
        }
        // The text watcher is added only after setupTitle returns, so the prefill in case "2"
        // never reaches afterTextChanged; this line sets the initial count instead.
        tvCurLength.setText("" + etContent.getText().toString().length());
    }

    /**
     * 召回设置转发数据
     */
    @SuppressLint("SetTextI18n")
    private void setupOrgBlog(OrgBlogBean targetBlog) {
        // A missing nested blog, for example a "2" entry whose getTargetBlog is null, leaves the
        // preview card empty.
        if (targetBlog == null) return;
        String pics = targetBlog.getPicUrl();
        // The preview image is the first entry of the comma-separated picUrl, so "a.jpg,b.jpg"
        // gives "a.jpg". When picUrl is empty, the author's head picture is used instead.
        if (TextUtils.isEmpty(pics)) {
            pics = CommonUtils.fullPicUrl(targetBlog.getHeadPic());
        } else {
            pics = pics.split(",")[0];
        }
        GlideApp.with(this).load(CommonUtils.fullPicUrl(pics)).placeholder(R.drawable.icon_placeholder)
                .into(ivPic);
        tvAuthor.setText("@" + targetBlog.getNickName());
        SpecialCharUtils.setupTextView(mContext, "" + targetBlog.getContent(), tvContent, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, and data is only read
        // once the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == TEXT_STATE_FOCUS) {
                FriendsBean.ListBean listBean = (FriendsBean.ListBean) data.getSerializableExtra("listBean");
                // Mentions are inserted as "@nick " with a trailing space, and topics are wrapped
                // as "#title#".
                SpecialCharUtils.insertForegroundTxt(etContent, "@" + listBean.getNickName() + " ");
            } else if (requestCode == TEXT_STATE_TOPIC) {
                TopicBean.ListBean listBean = (TopicBean.ListBean) data.getSerializableExtra("listBean");
                SpecialCharUtils.insertForegroundTxt(etContent, "#" + listBean.getTopicTitle() + "#");
            } else if (requestCode == TEXT_PERMISSIONS) {
                // When the extra is absent, accessRight falls back to 0; the label shown is
                // whatever text the permissions screen returned.
                accessRight = data.getIntExtra("accessRight", 0);
                String selectPermissions = data.getStringExtra("permissions");
                tvPermissions.setText(selectPermissions);
            } else if (requestCode == 5002) {
                // 本地相册选图返回
                final String path = PhotoTool.getImageAbsolutePath(this, data.getData());
                // An unresolvable path shows an error and leaves any image already attached in
                // place.
                if (path == null) {
                    showFaild("图片已损坏");
                    return;
                }
                PictureCompressUtil.compress(this, new File(path), new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Each successful compression replaces the previous file, so only one
                        // image is ever sent.
                        files = file;
                        rlImage.setVisibility(View.VISIBLE);
                        Glide.with(ForWardingActivity.this).load(files).into(ivImage);

                    }

                    @Override
                    public void onError(Throwable e) {
                        showFaild("图片压缩失败");
                    }
                });
            }
        }
    }

    @OnClick({R.id.ll_notice, R.id.ll_topic, R.id.ll_permissions, R.id.ll_picture, R.id.iv_del})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_del:
                // Clearing files also means the image is no longer sent and no longer triggers the
                // draft prompt on its own.
                if (rlImage.getVisibility() == View.VISIBLE) {
                    files = null;
                    rlImage.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_notice:
                intent = new Intent(ForWardingActivity.this, FriendsActivity.class);
                startActivityForResult(intent, TEXT_STATE_FOCUS);
                break;
            case R.id.ll_permissions:
                intent = new Intent(ForWardingActivity.this, PermissionsActivity.class);
                intent.putExtra("accessRight", accessRight);
                startActivityForResult(intent, TEXT_PERMISSIONS);
                break;
            case R.id.ll_picture:
                // Asks for camera and storage permissions, then opens the local gallery from the
                // callback; the picked image comes back through onActivityResult.
                new RxPermissions(this).request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        PhotoTool.openLocalImage(ForWardingActivity.this);
                    }
                });
                break;
            case R.id.ll_topic:
                intent = new Intent(ForWardingActivity.this, TopicActivity.class);
                startActivityForResult(intent, TEXT_STATE_TOPIC);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forwarding_new;
    }

    /**
     * status is "0" from the send button and "1" from the draft dialog. Empty text or more than
     * 160 characters is rejected with a message before anything reaches the presenter; files may
     * be null when no image is attached.
     */
    private void forwardBlog(String status) {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showFaild("内容不能为空");
            return;
        }
        if (content.length() > 160) {
            showFaild("最多只能发160个字符");
            return;
        }

        mPresenter.forwardBlog(content, files, accessRight, targeId, currentForwardId, status);
    }


    /**
     * After closing and showing the message, this posts a RefBlogListEvent on RxEventBus for any
     * subscribers.
     */
    @Override
    public void onAddBlogSuccess() {
        finish();
        showSuccess("发布成功");
        RxEventBus.getInstance().post(new RefBlogListEvent());
    }

    /**
     * A saved draft closes the screen without showing a message or posting an event.
     */
    @Override
    public void onSaveDraftSuccess() {
        finish();
    }
}
