/*
 * Lets the user edit an existing forward of a blog post and then resend it or save it as a draft.
 * setupTitle reads an OrgBlogBean from the launching intent and fills the editor, the attached
 * picture and the access-right label, and setupOrgBlog shows the forwarded source post. The
 * mention, topic and permission pickers report back through onActivityResult, which inserts text
 * or updates accessRight, while a gallery pick is compressed into files. forwardBlog checks the
 * text and hands content, picture fields, access right and ids to the presenter, whose success
 * callbacks close the screen. picUrl, picID and files are shared by setup, the picture handlers
 * and forwardBlog.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.ActionbarBaseActivity;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.common.PictureUrl;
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
import java.util.regex.Pattern;

/**
 * Description: 编辑转发
 */

public class EditForwardBlogActivity extends ActionbarBaseActivity<TextStatePresenter>
        implements TextStateContract.View {

    /**
     * The bound view fields are package-visible because EditForwardBlogActivity_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.et_content)
    AppCompatEditText etContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.tv_permissions)
    TextView tvPermissions;
    @BindView(R.id.tv_current_length)
    TextView tvCurLength;
    /**
     * Request codes given to startActivityForResult in onViewClicked and matched again in
     * onActivityResult.
     */
    private static final int TEXT_STATE_FOCUS = 10;
    private static final int TEXT_STATE_TOPIC = 11;
    private static final int TEXT_PERMISSIONS = 12;
    private static final int TEXT_IMAGE = 13;

    /**
     * Starts at 0 and is overwritten from the loaded blog or the permission picker; setupTitle
     * labels only the values 0, 2, 3 and 4.
     */
    private int accessRight = 0;
    /**
     * Compressed picture newly chosen by the user; null means no new pick, which saveDraftDialog
     * uses when deciding whether to prompt.
     */
    private File files;
    /**
     * picID and picUrl describe the picture already attached to the loaded blog; the delete button
     * clears both.
     */
    private String picID;
    private String picUrl;
    private OrgBlogBean mOrgBlog;
    /**
     * Built by string concatenation, so whatever getCurrentForwardId returns reaches the presenter
     * in string form.
     */
    private String currentForwardId;
    String targeId;

    @Override
    protected void initInjector() {
        this.mPresenter = new TextStatePresenter();
        this.files = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forwarding_new;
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
                // The count uses String length, in UTF-16 units, and turns red above 160, the same
                // limit forwardBlog enforces: 161 characters show red and are rejected on send.
                int length = s.toString().length();
                if (length > 160)
                    tvCurLength.setTextColor(mContext.getResources().getColor(R.color.red));
                else
                    tvCurLength.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                tvCurLength.setText("" + length);
            }
        });
    }

    /**
     * 添加actionbar
     */
    private void addActionBar() {
        // Cancel goes to the draft prompt and Send calls forwardBlog with "0".
        ActionBar actionBar = getSupportActionBar();
        @SuppressLint("InflateParams") View actionBar_v = LayoutInflater.from(this)
                .inflate(R.layout.actionbar_blog_actionbar, null);
        TextView tvCancle = actionBar_v.findViewById(R.id.tv_cancle);
        TextView tvSend = actionBar_v.findViewById(R.id.tv_send);
        TextView tvTitle = actionBar_v.findViewById(R.id.tv_title);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraftDialog();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardBlog("0");
            }
        });

        tvTitle.setText("转发");

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Without a support action bar the inflated view and its listeners are never shown.
        if (actionBar == null) return;
        actionBar.setCustomView(actionBar_v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the same draft prompt as Cancel; for every key, back included, the method
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftDialog();
        }

        return false;
    }

    /**
     * 保存草稿
     */
    private void saveDraftDialog() {
        // The text is captured once when the prompt opens, and the dialog buttons use that
        // snapshot.
        final String content = etContent.getText().toString();
        // With no text and no newly picked picture the screen closes without asking.
        if (TextUtils.isEmpty(content) && files == null) {
            finish();
        } else {
            //弹窗咨询用户是否需要保存为草稿
            NiceDialog.init().setLayoutId(R.layout.report_draft_layout).setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                    TextView tvYes = holder.getView(R.id.tv_yes);
                    TextView tvNo = holder.getView(R.id.tv_no);
                    TextView tvKnow = holder.getView(R.id.tv_dismiss);

                    tvYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Yes calls forwardBlog with "1", which repeats the empty and
                            // 160-character checks before reaching the presenter.
                            if (TextUtils.isEmpty(content)) {
                                showFaild("内容不能为空");
                                dialog.dismiss();
                            } else forwardBlog("1");
                        }
                    });
                    tvNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    tvKnow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }).setShowBottom(true).show(getSupportFragmentManager());
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupTitle() {
        // The intent must carry an "OrgBlogBean" extra; the fields below are read from it.
        mOrgBlog = (OrgBlogBean) getIntent().getSerializableExtra("OrgBlogBean");
        currentForwardId = mOrgBlog.getCurrentForwardId() + "";
        String contentType = mOrgBlog.getContentType();
        // Only content type "2" fills the form; any other type leaves the editor empty and targeId
        // unset.
        switch (contentType) {
            case "2":
                targeId = mOrgBlog.getTargetId() + "";

                String content = mOrgBlog.getContent();
                picUrl = mOrgBlog.getPicUrl();
                if (!TextUtils.isEmpty(picUrl)) {
                    rlImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(picUrl).into(ivImage);

                    // Takes the id of the first picture in the array whose URL equals picUrl.
                    for (PictureUrl pic : mOrgBlog.getPicArry())
                        if (picUrl.equals(pic.getPicUrl())) {
                            picID = pic.getPicId();
                            break;
                        }

                    // Removes the first occurrence of picID from the text, quoted so it is matched
                    // literally: "hi X1 there" with picID "X1" becomes "hi  there".
                    if (picID != null)
                        content = content.replaceFirst(Pattern.quote(picID), "");
                }
                etContent.setText(SpecialCharUtils.foregroundSpannable(mContext, content, mOrgBlog.getPicArry()));
                etContent.setSelection(0);

                accessRight = mOrgBlog.getAccessRight();
                // Any other value leaves the label text as the layout defines it.
                switch (accessRight) {
                    case 0:
                        tvPermissions.setText("公开");
                        break;
                    case 2:
                        tvPermissions.setText("好友圈");
                        break;
                    case 3:
                        tvPermissions.setText("仅本校可见");
                        break;
                    case 4:
                        tvPermissions.setText("仅自己可见");
                        break;
                }
                setupOrgBlog(mOrgBlog.getTargetBlog());
                break;

        }

        // The text watcher is registered after setupTitle, so the initial count has to be written
        // here.
        tvCurLength.setText("" + etContent.getText().toString().length());
    }

    /**
     * 源动态（原动态）
     */
    @SuppressLint("SetTextI18n")
    private void setupOrgBlog(OrgBlogBean data) {
        if (data == null) return;
        // Uses the source post's first picture, or its head picture when it has none:
        // "a.jpg,b.jpg" yields "a.jpg", which then passes through fullPicUrl.
        String picUrl = data.getPicUrl();
        String headPic = TextUtils.isEmpty(picUrl) ? CommonUtils.fullPicUrl(data.getHeadPic())
                : picUrl.split(",")[0];
        GlideApp.with(this)
                .load(CommonUtils.fullPicUrl(headPic))
                .placeholder(R.drawable.icon_placeholder)
                .into(ivPic);
        tvAuthor.setText("@" + data.getNickName());
        // Concatenation turns the content into a String before it is formatted into tvContent.
        SpecialCharUtils.setupTextView(mContext, data.getContent() + "", tvContent, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == TEXT_STATE_FOCUS) {
                FriendsBean.ListBean listBean = (FriendsBean.ListBean) data.getSerializableExtra("listBean");
                // The inserted mention ends with a space, while a topic is wrapped in # on both
                // sides.
                SpecialCharUtils.insertForegroundTxt(etContent, "@" + listBean.getNickName() + " ");
            } else if (requestCode == TEXT_STATE_TOPIC) {
                TopicBean.ListBean listBean = (TopicBean.ListBean) data.getSerializableExtra("listBean");
                SpecialCharUtils.insertForegroundTxt(etContent, "#" + listBean.getTopicTitle() + "#");
            } else if (requestCode == TEXT_PERMISSIONS) {
                // If the extra is absent, accessRight falls back to 0.
                accessRight = data.getIntExtra("accessRight", 0);
                tvPermissions.setText(data.getStringExtra("permissions"));
            } else if (requestCode == 5002) {
                //选择图片
                String path = PhotoTool.getImageAbsolutePath(this, data.getData());
                // A null path means the chosen Uri could not be resolved to a file, so no
                // compression is attempted.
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
                        // The compressed file replaces any earlier pick and is previewed in the
                        // same area as the original picture, while picUrl and picID keep their
                        // values.
                        files = file;
                        rlImage.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(files).into(ivImage);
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
            case R.id.ll_notice:
                intent = new Intent(this, FriendsActivity.class);
                startActivityForResult(intent, TEXT_STATE_FOCUS);
                break;
            case R.id.ll_topic:
                intent = new Intent(this, TopicActivity.class);
                startActivityForResult(intent, TEXT_STATE_TOPIC);
                break;
            case R.id.ll_permissions:
                intent = new Intent(this, PermissionsActivity.class);
                intent.putExtra("accessRight", accessRight);
                startActivityForResult(intent, TEXT_PERMISSIONS);
                break;
            case R.id.ll_picture:
                // The gallery is opened from the callback of the permission request.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                PhotoTool.openLocalImage(EditForwardBlogActivity.this);
                            }
                        });
                break;
            case R.id.iv_del:
                // Both the newly picked file and picUrl and picID from the original blog are
                // cleared.
                if (rlImage.getVisibility() == View.VISIBLE) {
                    files = null;
                    picUrl = null;
                    picID = null;
                    rlImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 转发
     */
    private void forwardBlog(String caonimaBlog) {
        // Both Send and the draft prompt pass through these checks: empty text and text longer
        // than 160 characters are rejected before the presenter is called.
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showFaild("内容不能为空");
            return;
        }

        if (content.length() > 160) {
            showFaild("最多只能发160个字符");
            return;
        }

        // Both the original picture fields and the newly picked file are passed, together with the
        // loaded blog's id and the mode string.
        mPresenter.eidtForwardBlog(content, picUrl, picID, files, accessRight, targeId, currentForwardId,
                mOrgBlog.getBlogId(), caonimaBlog);
    }

    @Override
    public void onAddBlogSuccess() {
        // After closing, a RefBlogListEvent is posted so subscribers to that event can reload
        // their lists.
        finish();
        showSuccess("发布成功");
        RxEventBus.getInstance().post(new RefBlogListEvent());
    }

    @Override
    public void onSaveDraftSuccess() {
        finish();
    }
}
