/*
 * Shows one comment at the top and its replies in a paged list below, asking ReplyPresenter for
 * pages and receiving them back through setPingLun, showFaild and refresh. mCurPageNum and
 * mPageLoading are shared between the request side in loadPage and these callbacks, so a failed
 * page can be rolled back without a failed reply post touching the page number. Writing a reply
 * opens a bottom dialog. A picture, if any, is picked from local storage, compressed into the
 * cache dir and held in imageFile until the reply succeeds, the picture is deleted, or a new
 * dialog opens.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.alumni.Presenter.ReplyContrat;
import com.galdarix.haiqu.ui.alumni.Presenter.ReplyPresenter;
import com.galdarix.haiqu.ui.alumni.adapter.ReplyAdapter;
import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;
import com.galdarix.haiqu.ui.alumni.bean.ReplyBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.utils.PhotoTool;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * All replies to one comment (extra "item": the AlumniPingLunBean.ListBean), page by page. The
 * bottom bar replies to the comment, a row replies to that row (ReplyAdapter calls reply); VIP
 * users may add one picture.
 */
public class ReplyActivity extends BaseActivity<ReplyPresenter> implements ReplyContrat.View {

    /**
     * Page size for each request; a reply with fewer rows than this ends paging.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_reply_head)
    ImageView ivHead;
    @BindView(R.id.tv_reply_name)
    TextView tvName;
    @BindView(R.id.tv_reply_time)
    TextView tvTime;
    @BindView(R.id.tv_reply_content)
    TextView tvContent;
    @BindView(R.id.iv_reply_pic)
    ImageView ivPic;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    /**
     * Comment from the extra; when it is null the header stays blank and no pages are requested.
     */
    private AlumniPingLunBean.ListBean currentComment;
    private List<ReplyBean.ListBean> mDataList;
    private ReplyAdapter mAdapter;
    private int mCurPageNum = 1;
    // True while a page of replies is being fetched; other failures (the reply itself) keep the page.
    private boolean mPageLoading;

    /**
     * Picture for the reply being written, set while its dialog is open; null means text only.
     */
    private File imageFile;
    /**
     * Views of the most recently opened dialog, set in convertView; the compression callback shows
     * the chosen picture in them.
     */
    private ImageView ivDialogImage;
    private RelativeLayout rlDialogImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply;
    }

    @Override
    protected void initInjector() {
        mPresenter = new ReplyPresenter();
        mDataList = new ArrayList<>();
        currentComment = (AlumniPingLunBean.ListBean) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void initView() {
        tvTitle.setText("回复");
        if (currentComment != null) {
            Glide.with(this).load(CommonUtils.fullPicUrl(currentComment.getHeadPic())).into(ivHead);
            tvName.setText(currentComment.getUserNickName());
            CommonUtils.dateShow(currentComment.getCreateDate(), tvTime);
            tvContent.setText(currentComment.getContent());
            if (TextUtils.isEmpty(currentComment.getPicUrl())) {
                ivPic.setVisibility(View.GONE);
            } else {
                ivPic.setVisibility(View.VISIBLE);
                // The picture URL is loaded as given, while the head picture goes through
                // fullPicUrl.
                GlideApp.with(this).load(currentComment.getPicUrl())
                        .placeholder(R.drawable.icon_placeholder).into(ivPic);
            }
        }
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new ReplyAdapter(this, R.layout.item_reply, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // A refresh restarts at page 1, whose reply clears the list in setPingLun.
                mCurPageNum = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // Bumped before the request; setPingLun or showFaild steps it back if this page
                // fails.
                mCurPageNum++;
                loadPage();
            }
        });
        mPullRecyclerView.postRefreshing();
    }

    private void loadPage() {
        // Without a comment there is nothing to ask for, so the spinner started by postRefreshing
        // is stopped here.
        if (currentComment == null) {
            mPullRecyclerView.stopRefresh();
            return;
        }
        // Set before the call so a showFaild caused by this request knows to roll back the page
        // number.
        mPageLoading = true;
        // The comment id is sent as a string, e.g. 42 becomes "42".
        mPresenter.getPingLun(currentComment.getCommentId() + "", mCurPageNum, PAGE_SIZE);
    }

    /**
     * Returns the header comment, null if none came in the extra.
     */
    public AlumniPingLunBean.ListBean getCurrentAlumniPingLun() {
        return currentComment;
    }

    @OnClick({R.id.iv_back, R.id.tv_reply_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reply_input:
                // The bottom bar replies to the header comment itself.
                if (currentComment != null) {
                    reply(currentComment.getCommentId() + "");
                }
                break;
        }
    }

    /**
     * Opens the reply dialog for commentId.
     */
    public void reply(final String commentId) {
        // Returns without a dialog when CommonUtils.needLogin reports that login is needed.
        if (CommonUtils.needLogin(this)) {
            return;
        }
        // Cleared so a picture chosen in an earlier dialog is not sent with this reply.
        imageFile = null;
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_comment_replay)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editText = holder.getView(R.id.edit_input);
                        ivDialogImage = holder.getView(R.id.iv_image);
                        rlDialogImage = holder.getView(R.id.rl_image);
                        // The picture button is shown only to VIP users, so only they can reach
                        // choosePicture.
                        holder.getView(R.id.tv_image).setVisibility(CommonUtils.isVip() ? View.VISIBLE : View.GONE);
                        holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rlDialogImage.setVisibility(View.GONE);
                                // Dropping the file makes the reply text only again.
                                imageFile = null;
                            }
                        });
                        holder.getView(R.id.tv_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choosePicture();
                            }
                        });
                        holder.getView(R.id.tv_replay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picture is not passed here; it stays in imageFile, which
                                // getCommentImageFile returns. The dialog is passed along with the
                                // id and text.
                                mPresenter.replyComment(dialog, commentId, editText.getText().toString());
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    private void choosePicture() {
        // Both permissions are requested before the local picker opens.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        PhotoTool.openLocalImage(ReplyActivity.this);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 5002, RESULT_OK and data is handled; any other result
        // just goes to the superclass.
        if (requestCode == 5002 && resultCode == RESULT_OK && data != null) {
            String imagePath = PhotoTool.getImageAbsolutePath(this, data.getData());
            // A Uri that cannot be resolved to a file path is ignored, so no picture is attached.
            if (imagePath == null) {
                return;
            }
            // Luban writes the compressed copy into the cache dir; ignoreBy(100) leaves files of
            // up to 100 KB uncompressed.
            Luban.with(this)
                    .load(new File(imagePath))
                    .ignoreBy(100)
                    .setTargetDir(getCacheDir().getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // rlDialogImage is null only if no dialog has opened yet; otherwise
                            // the preview goes into the latest dialog's views.
                            if (rlDialogImage != null) {
                                imageFile = file;
                                rlDialogImage.setVisibility(View.VISIBLE);
                                ivDialogImage.setVisibility(View.VISIBLE);
                                Glide.with(mContext).load(file).into(ivDialogImage);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShort(e.getMessage());
                        }
                    }).launch();
        }
    }

    @Override
    public void setPingLun(ReplyBean replyBean) {
        mPageLoading = false;
        // The current page number tells which gesture started this load, so the matching indicator
        // is stopped.
        if (mCurPageNum == 1) {
            mPullRecyclerView.stopRefresh();
        } else {
            mPullRecyclerView.stopLoadMore();
        }
        // A non-zero status counts as a failed page: a later page is rolled back so it is asked
        // for again, and the list is left unchanged.
        if (replyBean.getStatus() != 0) {
            if (mCurPageNum > 1) {
                mCurPageNum--;
            }
            ToastUtils.showShort(replyBean.getMsg());
            return;
        }
        if (mCurPageNum == 1) {
            mDataList.clear();
        }
        List<ReplyBean.ListBean> list = replyBean.getList();
        if (list != null) {
            mDataList.addAll(list);
        }
        // Load more stays on only after a full page: 10 rows keep it on and 7 turn it off; a full
        // last page costs one more request, which returns fewer rows and ends paging.
        mPullRecyclerView.enableLoadMore(list != null && list.size() >= PAGE_SIZE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFaild(String msg) {
        super.showFaild(msg);
        // Only a failing page load beyond page 1 steps the counter back; a failed reply post
        // leaves the page alone. Both indicators are stopped because either one may be running.
        if (mPageLoading && mCurPageNum > 1) {
            mCurPageNum--;
        }
        mPageLoading = false;
        mPullRecyclerView.stopRefresh();
        mPullRecyclerView.stopLoadMore();
    }

    @Override
    public File getCommentImageFile() {
        return imageFile;
    }

    @Override
    public void onCommentSuccess() {
        // The picture is dropped once the reply has gone through, then the list is refreshed to
        // show the new reply.
        imageFile = null;
        refresh();
    }

    @Override
    public void refresh() {
        // Starts the same refresh that initView starts when the screen opens.
        mPullRecyclerView.postRefreshing();
    }
}
