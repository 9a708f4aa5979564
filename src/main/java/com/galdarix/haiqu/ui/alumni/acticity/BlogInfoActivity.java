/*
 * Shows a single blog post with its paged comment list, first from the post passed in the intent
 * extra "OrgBlogBean" and then from a server copy fetched by blog id. The post sits in a header
 * above a pull-to-refresh list of comments, and the bottom bar toggles isUp and upCnt through
 * BlogModel, opens a CommentBlogDialog, or forwards the post. Tapping a comment row opens a bottom
 * sheet to reply or report through the presenter. A reply picture goes through the gallery,
 * onActivityResult and Luban compression before it reaches whichever dialog is waiting. initView
 * needs initInjector to have built the lists and read orgBlog, and orgBlog, pageSize, imageFile,
 * rl_image and iv_image are shared by many callbacks.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.model.BlogModel;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.Interface.BlogAdapterInteractionListener;
import com.galdarix.haiqu.ui.alumni.Interface.CommentBlogListener;
import com.galdarix.haiqu.ui.alumni.Interface.FunctionClickListenerInterface;
import com.galdarix.haiqu.ui.alumni.Presenter.AlumniContentContrat;
import com.galdarix.haiqu.ui.alumni.Presenter.AlumniContentPresenter;
import com.galdarix.haiqu.ui.alumni.adapter.AlumniPingLunAdapter;
import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;
import com.galdarix.haiqu.ui.home.bean.BlogInfoResp;
import com.galdarix.haiqu.ui.my.adapter.BlogInfoAdapter;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.PhotoTool;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.galdarix.haiqu.widget.dialog.CommentBlogDialog;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 校友-状态详情
 */
public class BlogInfoActivity extends BaseActivity<AlumniContentPresenter> implements BlogAdapterInteractionListener, AlumniContentContrat.View {


    /**
     * Holds the comment rows; initRecyclerView adds the post header above them.
     */
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    /**
     * Comment-count label inside the header; it is assigned only in initHeaderViews, so it stays
     * null until initRecyclerView has run.
     */
    private TextView tvNum;

    /**
     * Page number of the latest comment request, starting at 1; setPingLunList reads it to choose
     * between refresh and load-more handling, so it must be set before each queryPingLun call.
     */
    private int pageSize = 1;

    private AlumniPingLunAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<AlumniPingLunBean.ListBean> mDataList;
    /**
     * One-element list shared with blogInfoAdapter; setContent swaps its only item.
     */
    private List<OrgBlogBean> mHeaderDateList;
    private BlogInfoAdapter blogInfoAdapter;
    /**
     * Copied from the post in setContent; only initHeaderViews reads it, when it builds the header
     * label.
     */
    private int commentNum ;
    /**
     * Current post: the intent copy first, then the object returned by getBlogInfoById; the like
     * and comment handlers change it in place.
     */
    private OrgBlogBean orgBlog;
    /**
     * Loading dialog handed to the presenter when a report is sent.
     */
    private SpotsDialog waitting;
    private BlogModel blogModel;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_commentCnt)
    TextView tvCommentCnt;
    @BindView(R.id.tv_upCnt)
    TextView tvUpCnt;
    @BindView(R.id.tv_relay)
    TextView tvRelay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blog_info;
    }

    @Override
    protected void initInjector() {
        // Everything initView touches is created here, including the post read from the intent, so
        // the screen can be drawn before any network reply.
        mDataList = new ArrayList<>();
        mHeaderDateList = new ArrayList<>();
        mPresenter = new AlumniContentPresenter();
        waitting = new SpotsDialog(this);
        blogModel = new BlogModel(this);
        orgBlog = (OrgBlogBean) getIntent().getSerializableExtra("OrgBlogBean");
    }

    @Override
    protected void initView() {
        // setContent runs before the header exists, so blogInfoAdapter is still null and only the
        // list is filled; the adapter built later in initHeaderViews wraps that already filled
        // list.
        tvTitle.setText("状态正文");
        setContent(orgBlog);
        initRecyclerView();
        // Fetches the server copy, which replaces the intent copy when it arrives.
        getBlogInfoById();
    }

    @SuppressLint("SetTextI18n")
    private View initHeaderViews() {
        // The header holds its own vertical RecyclerView whose single item is the post, and its
        // label uses the commentNum that setContent stored earlier.
        View headerView = LayoutInflater.from(this).inflate(R.layout.alumni_header_view, null);
        tvNum = headerView.findViewById(R.id.tv_comment_num);
        tvNum.setText("评论（" + commentNum + ")");
        RecyclerView headerRecyclerView = headerView.findViewById(R.id.header_recycler_view);
        LinearLayoutManager layoutManager = new XLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        headerRecyclerView.setLayoutManager(layoutManager);
        blogInfoAdapter = new BlogInfoAdapter(this, getSupportFragmentManager(),mHeaderDateList);
        headerRecyclerView.setAdapter(blogInfoAdapter);
        return headerView;
    }

    private void getBlogInfoById(){
        if (orgBlog == null){
            return;
        }
        // Sends the open id and the blog id as a string; on failure nothing changes and the intent
        // copy stays on screen.
        RetrofitManager.getMsgApiService().getBlogInfoById(CommonUtils.getOpenId(),orgBlog.getBlogId()+"")
                .compose(RxSchedulers.applySchedulers()).compose(bindToLife()).
                subscribe(new SimpleObserver<BlogInfoResp>() {
                    @Override
                    public void onSuccess(BlogInfoResp response) {
                        // From here on orgBlog is the server object, so later like and comment
                        // changes are made to that object rather than the intent copy.
                        orgBlog = response.getObj();
                        setContent(orgBlog);
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void setContent(OrgBlogBean orgBlog){
        // Redraws the header item and the bottom-bar counts; a zero count shows a word label
        // instead of a number, e.g. getCommentCnt 0 shows "评论" and 7 shows "7".
        mHeaderDateList.clear();
        mHeaderDateList.add(orgBlog);
        if (blogInfoAdapter != null){
            blogInfoAdapter.notifyDataSetChanged();
        }
        commentNum = orgBlog.getCommentCnt();
        if (orgBlog.getCommentCnt() == 0){
            tvCommentCnt.setText("评论");
        }else {
            tvCommentCnt.setText(orgBlog.getCommentCnt()+"");
        }
        // updateZan reads the orgBlog field, not this parameter, so callers pass the same object
        // that the field holds.
        updateZan();

        int relayCnt = orgBlog.getRelayCnt();
        if (relayCnt == 0){
            tvRelay.setText("转发");
        }else {
            tvRelay.setText(relayCnt+"");
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateZan(){
        // Same zero-to-word rule as the other counts; the icon is ic_zan1 only when isUp is
        // exactly "1", so a null or any other value shows ic_zan.
        if (orgBlog.getUpCnt() == 0){
            tvUpCnt.setText("赞");
        }else {
            tvUpCnt.setText(orgBlog.getUpCnt()+"");
        }

        if ("1".equals(orgBlog.getIsUp())){
            ivZan.setBackground(mContext.getResources().getDrawable(R.drawable.ic_zan1));
        }else {
            ivZan.setBackground(mContext.getResources().getDrawable(R.drawable.ic_zan));
        }

    }

    private void initRecyclerView(){
        // Reads orgBlog.getCreateOper and getBlogId, so the post must already be set; the header
        // with the post is added as the list header.
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AlumniPingLunAdapter(this, R.layout.item_alumnipinglun,
                mDataList, functionClickListener);
        mAdapter.setOrgBlogUid(orgBlog.getCreateOper());
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(itemDecoration);
        mPullRecyclerView.addHeaderView(initHeaderViews());
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Reset before querying so setPingLunList treats the reply as a first page,
                // clearing old rows and re-enabling load-more; the post is reloaded at the same
                // time.
                pageSize = 1;
                getBlogInfoById();
                mPresenter.queryPingLun(CommonUtils.getOpenId(),imei,orgBlog.getBlogId()+"",pageSize);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; setPingLunList lowers it again if this page fails.
                pageSize++;
                mPresenter.queryPingLun(CommonUtils.getOpenId(),imei,orgBlog.getBlogId()+"",pageSize);
            }
        });
        mPullRecyclerView.postRefreshing();
    }

    private String getPath() {
        // External cache when storage is mounted or not removable, internal cache otherwise; used
        // as the target folder for compressed images.
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? getExternalCacheDir().getPath() : getCacheDir().getPath();
        return path;
    }

    private CommentBlogDialog commentBlogDialog;
    @Override
    public void choosePicture(CommentBlogDialog commentBlogDialog) {
        // Kept so the compressed picture from the later gallery result can be handed to this
        // dialog.
        this.commentBlogDialog = commentBlogDialog;
        RxPermissions rxPermissions = new RxPermissions(this);
        // The permission result is not used; the picker opens once the request has been answered.
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> PhotoTool.openLocalImage(BlogInfoActivity.this));
    }

    @Override
    public void onDeleteBlogSuccess(OrgBlogBean orgBlog) {
        // The post is gone, so the screen closes.
        finish();
    }

    public void choosePicture() {
        // Used by the reply sheet; it leaves commentBlogDialog untouched, and compressWithLs
        // delivers to whichever targets are non-null at that time.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> PhotoTool.openLocalImage(BlogInfoActivity.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5002: 从相册选择图片
        if (requestCode == 5002 && resultCode == RESULT_OK) {
            // 外部返回数据
            String imagepath = PhotoTool.getImageAbsolutePath(BlogInfoActivity.this, data.getData());
            // A path that cannot be resolved ends the flow with no compression and no message.
            if (imagepath == null) {
                return;
            }
            File file = new File(imagepath);
            // Logs the size in whole kilobytes by integer division, e.g. 2047 bytes logs 1; the
            // same tag logs the compressed size in onSuccess.
            Log.e("压缩前后",file.length()/1024 +"kb");
            compressWithLs(file);
        }
    }
    private File imageFile;
    /**
     * get sample with luban
     */
    private void compressWithLs(File file) {
        // Luban skips compressing files of 100 KB or less and writes its output into the cache
        // folder from getPath; results arrive in the listener below.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("压缩前后",file.length() /1024 +"kb");
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (commentBlogDialog != null){
                            commentBlogDialog.setCommentPicture(file);
                        }
                        if (rl_image != null){
                            // Stored only for the reply sheet; replyPinglun sends this file with
                            // the reply text.
                            imageFile = file;
                            rl_image.setVisibility(View.VISIBLE);
                            iv_image.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(imageFile).into(iv_image);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过去出现问题时调用
                        ToastUtils.showShort(e.getMessage());
                    }
                }).launch();
    }
    private ImageView iv_image;
    private RelativeLayout rl_image;

    /**
     * Passed to the comment adapter; a row tap hands its item to function.
     */
    private FunctionClickListenerInterface functionClickListener = new FunctionClickListenerInterface() {
        @Override
        public void FunctionClickListener(View v, int position, AlumniPingLunBean.ListBean item) {
            function(item);
        }
    };

    private void function(AlumniPingLunBean.ListBean item){
        // Clearing the preview view and file first keeps a picture picked for an earlier reply
        // from being attached or shown in the new one.
        rl_image = null;
        imageFile = null;
        NiceDialog.init()
                .setLayoutId(R.layout.report_reply_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.tv_pinglun).setOnClickListener(v -> {
                            dialog.dismiss();
                            // The reply is keyed by the comment id as a string, while report takes
                            // it as an int.
                            pinglun(item.getCommentId() + "");
                        });
                        holder.getView(R.id.tv_jubao).setOnClickListener(v -> {
                            dialog.dismiss();
                            report(item.getCommentId());
                        });
                        holder.getView(R.id.tv_dismiss).setOnClickListener(v -> dialog.dismiss());
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    private void pinglun(String CommentId) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_comment_replay)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        EditText editText = holder.getView(R.id.edit_input);
                        // Binding these fields to this sheet's views lets compressWithLs show the
                        // picked image here.
                        iv_image = holder.getView(R.id.iv_image);
                        rl_image = holder.getView(R.id.rl_image);
                        // The picture button is shown only when CommonUtils.isVip() is true.
                        if (CommonUtils.isVip()) {
                            holder.getView(R.id.tv_image).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.tv_image).setVisibility(View.GONE);
                        }
                        holder.getView(R.id.iv_del).setOnClickListener(v->{
                            // Hiding the preview also drops imageFile, so the reply is sent
                            // without a picture.
                            if (rl_image.getVisibility() == View.VISIBLE){
                                rl_image.setVisibility(View.GONE);
                                imageFile = null;
                            }
                        });
                        holder.getView(R.id.tv_image).setOnClickListener(v -> {
                            choosePicture();
                        });
                        holder.getView(R.id.tv_replay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // imageFile may be null when no picture was picked or it was
                                // removed.
                                String content = editText.getText().toString();
                                mPresenter.replyPinglun(dialog,CommonUtils.getOpenId(),content,CommentId,imageFile);
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    private String busiType;
    private String opType;
    private String reportId;
    /**
     * Called from function with item.getCommentId(); each of the four options dismisses the sheet,
     * sets its own reportId and sends the same busiType and opType through the presenter.
     */
    private void report(int blogId){
        busiType = "2";
        opType = "3";
        NiceDialog.init()
                .setLayoutId(R.layout.report_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.tv_guanggao).setOnClickListener(v -> {
                            dialog.dismiss();
                            reportId = "1";
                            mPresenter.function(CommonUtils.getOpenId(),imei,waitting,blogId+"",busiType,opType,reportId);
                        });
                        holder.getView(R.id.tv_weifa).setOnClickListener(v -> {
                            dialog.dismiss();
                            reportId = "2";
                            mPresenter.function(CommonUtils.getOpenId(),imei,waitting,blogId+"",busiType,opType,reportId);
                        });
                        holder.getView(R.id.tv_seqing).setOnClickListener(v -> {
                            dialog.dismiss();
                            reportId = "3";
                            mPresenter.function(CommonUtils.getOpenId(),imei,waitting,blogId+"",busiType,opType,reportId);
                        });
                        holder.getView(R.id.tv_gongji).setOnClickListener(v -> {
                            dialog.dismiss();
                            reportId = "4";
                            mPresenter.function(CommonUtils.getOpenId(),imei,waitting,blogId+"",busiType,opType,reportId);
                        });
                        holder.getView(R.id.tv_dismiss).setOnClickListener(v -> dialog.dismiss());
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    @Override
    public void refresh() {
        // Reloads the post and restarts the list refresh.
        getBlogInfoById();
        mPullRecyclerView.postRefreshing();
    }

    @Override
    public void setPingLunList(AlumniPingLunBean alumniPingLunBean) {
        // pageSize tells which spinner is running, so the matching one is stopped whatever the
        // result.
        if (pageSize == 1){
            mPullRecyclerView.stopRefresh();
        }else{
            mPullRecyclerView.stopLoadMore();
        }
        // A status of 0 counts as success; a first page replaces the rows and turns load-more back
        // on, and a null list adds nothing but still redraws.
        if (alumniPingLunBean.getStatus() == 0){
            if (pageSize == 1){
                mDataList.clear();
                mPullRecyclerView.enableLoadMore(true);
            }
            if (alumniPingLunBean.getList() != null){
                mDataList.addAll(alumniPingLunBean.getList());
            }
            // Load-more stops once the current page reaches the last one, e.g. page 3 of 3, or
            // page 1 when the server reports 0 pages.
            if (alumniPingLunBean.getPageInfo().getCurPageNum() >= alumniPingLunBean.getPageInfo().getAllPageNum()){
                mPullRecyclerView.enableLoadMore(false);
            }
            mAdapter.notifyDataSetChanged();
        }else {
            // Rolls back the page that failed, so the next load-more asks for the same page again.
            // For example, page 3 fails, the counter drops to 2, and the next load-more asks for 3
            // again. A failed first page keeps the counter at 1.
            if (pageSize > 1){
                pageSize -= 1;
            }
            ToastUtils.showShort(alumniPingLunBean.getMsg());
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the view's context.
        return this;
    }






    @OnClick({R.id.iv_back, R.id.ll_dianzan, R.id.ll_pinglun, R.id.ll_zhuanfa})
    public void onViewClicked(View view) {
        // Back just closes the screen; the other three actions first call CommonUtils.needLogin
        // and stop when it returns true.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_dianzan:
                if (CommonUtils.needLogin(this)){
                    return;
                }
                // Only an isUp of exactly "0" leads to praising; "1", null or any other value
                // leads to cancelling.
                if ("0".equals(orgBlog.getIsUp())){
                    praiseBlog(orgBlog);
                }else {
                    canclePraiseBlog(orgBlog);
                }
                break;
            case R.id.ll_pinglun:
                if (CommonUtils.needLogin(this)){
                    return;
                }
                commentBlog(orgBlog);
                break;
            case R.id.ll_zhuanfa:
                if (CommonUtils.needLogin(this)){
                    return;
                }
                CommonUtils.goForwardBlogActivity(mContext,orgBlog);
                break;
        }
    }

    private void praiseBlog(OrgBlogBean blogBean) {
        // The bean changes only after the server confirms: isUp becomes "1" and upCnt goes up by
        // one, e.g. 4 to 5, then updateZan redraws from orgBlog, the same object that
        // onViewClicked passes in.
        showLoading();
        blogModel.function(blogBean.getBlogId()+"","1","1", null, new SimpleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideLoading();
                blogBean.setIsUp("1");
                blogBean.setUpCnt(blogBean.getUpCnt()+1);
                updateZan();
            }

            @Override
            public void onFailed(String message) {
                hideLoading();
                showFaild(message);
            }
        });
    }

    private void canclePraiseBlog(OrgBlogBean blogBean) {
        // Mirror of praiseBlog: on success isUp becomes "0" and upCnt drops by one, e.g. 5 to 4.
        showLoading();
        blogModel.delFunction(blogBean.getBlogId()+"","1","1", new SimpleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideLoading();
                blogBean.setIsUp("0");
                blogBean.setUpCnt(blogBean.getUpCnt()-1);
                updateZan();
            }

            @Override
            public void onFailed(String message) {
                hideLoading();
                showFaild(message);
            }
        });
    }

    private void commentBlog(OrgBlogBean blogBean) {
        // Passing this activity as the listener lets the dialog call choosePicture(dialog) to get
        // a picture.
        CommentBlogDialog.init()
                .setListener(this)
                .setBlogBean(blogBean)
                .setCommentListener(new CommentBlogListener() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess() {
                        // blogBean is orgBlog here, so the labels below read the new count, e.g. 0
                        // becomes 1 and both labels show 1 before the list reloads to fetch the
                        // new comment.
                        int commentCnt = blogBean.getCommentCnt();
                        blogBean.setCommentCnt(commentCnt+1);

                        if (orgBlog.getCommentCnt() == 0){
                            tvCommentCnt.setText("评论");
                        }else {
                            tvCommentCnt.setText(orgBlog.getCommentCnt()+"");
                        }
                        tvNum.setText("评论（" + orgBlog.getCommentCnt() + ")");
                        mPullRecyclerView.postRefreshing();
                    }
                })
                .setShowBottom(true).show(getSupportFragmentManager());

    }

}
