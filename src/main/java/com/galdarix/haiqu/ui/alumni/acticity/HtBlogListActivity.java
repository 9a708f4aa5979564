/*
 * Lists blog posts for one topic, with pull-to-refresh and paging, and lets the user attach a
 * compressed picture to a comment. The "topicParams" extra becomes the title and is given to the
 * presenter through getTopicParams, along with getUserId_2 and getContext. Pages arrive in
 * onBlogListResp. mCurPageNum is shared between the refresh listener and that callback: a refresh
 * resets it to 1, a load-more raises it, and a failed load-more lowers it again. For pictures,
 * choosePicture stores the dialog, asks for permissions and opens the gallery; onActivityResult
 * resolves the chosen file, and compressWithLs shrinks it with Luban and passes it to the stored
 * dialog.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.alumni.Interface.BlogAdapterInteractionListener;
import com.galdarix.haiqu.ui.alumni.Presenter.HtBlogListConstract;
import com.galdarix.haiqu.ui.alumni.Presenter.HtBlogListPresenter;
import com.galdarix.haiqu.ui.my.adapter.BlogListNewAdapter;
import com.galdarix.haiqu.ui.my.bean.BlogListResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.PhotoTool;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.galdarix.haiqu.widget.dialog.CommentBlogDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HtBlogListActivity extends BaseActivity<HtBlogListPresenter> implements HtBlogListConstract.View, BlogAdapterInteractionListener {

    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The logged-in user's id, or null when logged out; read through getUserId_2 and replaceable
     * through setUserId.
     */
    private String userId;
    private String topicParams;
    private List<OrgBlogBean> mDataList;
    private BlogListNewAdapter mAdapter;
    /**
     * The 1-based page most recently requested.
     */
    private int mCurPageNum = 1;


    /**
     * Set only in choosePicture; the compression callback writes the picture into it, so the
     * picture flow has to start there.
     */
    private CommentBlogDialog commentBlogDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initInjector() {

        topicParams = getIntent().getStringExtra("topicParams");
        mPresenter = new HtBlogListPresenter();
        mDataList = new ArrayList<>();

        // The id is fixed when the activity starts; a later login changes it only through
        // setUserId.
        if (CommonUtils.isLogin()) { //是否为登录状态
            userId = CommonUtils.getUserId();
        } else {
            userId = null;
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText(topicParams);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mAdapter = new BlogListNewAdapter(this, getSupportFragmentManager(), mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_simple_item_decoration);
        dividerItemDecoration.setDrawable(drawable);
        // Added without a guard because initRecyclerView runs once, from initView.
        mPullRecyclerView.addItemDecoration(dividerItemDecoration);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // A refresh always restarts from page 1.
                mCurPageNum = 1;
                mPresenter.getBlogList(mCurPageNum);
                // Hides the empty view; onBlogListResp shows it again if the list is still empty.
                tvData.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; onBlogListResp undoes it if the response is null.
                mCurPageNum++;
                mPresenter.getBlogList(mCurPageNum);
            }
        });
        mPullRecyclerView.postRefreshing();

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onBlogListResp(int loadType, BlogListResp blogListResp) {
        // load type 1 is a pull-to-refresh, anything else a load-more
        if (loadType == 1) {
            mPullRecyclerView.stopRefresh();
        } else {
            mPullRecyclerView.stopLoadMore();
        }

        // A null response only undoes a load-more's page step and keeps the current list.
        if (null == blogListResp) {
            if (loadType != 1) {
                // For example, if a request for page 3 fails, the counter returns to 2 and the
                // next load-more asks for page 3 again.
                mCurPageNum--;
            }
        } else {
            if (loadType == 1) {
                // A refresh clears old rows and turns load-more back on, because an earlier last
                // page may have turned it off.
                mDataList.clear();
                mPullRecyclerView.enableLoadMore(true);
            }

            PageInfo pageInfo = blogListResp.getPageInfo();
            // For example, page 5 of 5 turns load-more off; an allPageNum of 0 also turns it off,
            // since 1 >= 0.
            if (pageInfo.getCurPageNum() >= pageInfo.getAllPageNum()) {
                mPullRecyclerView.enableLoadMore(false);
            }
            mDataList.addAll(blogListResp.getList());

            mAdapter.notifyDataSetChanged();

        }


        // The empty view is only shown here and never hidden; onPullRefresh hides it.
        if (mDataList.size() == 0) {
            tvData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getUserId_2() {
        return userId;
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public String getTopicParams() {
        return topicParams;
    }


    /**
     * Luban skips files smaller than 100 KB (ignoreBy) and writes its output into the cache
     * directory that getPath picks; the result reaches the dialog stored by choosePicture.
     */
    private void compressWithLs(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        long size = file.length() / 1024;
                        Log.e("压缩前后", size + "kb");
                        commentBlogDialog.setCommentPicture(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        ToastUtils.showShort(e.getMessage());
                    }
                }).launch();
    }


    /**
     * Uses the internal cache only when external storage is both unmounted and removable, and the
     * external cache in every other case.
     */
    private String getPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            return getCacheDir().getPath();
        }
        return getExternalCacheDir().getPath();
    }

    @Override
    public void choosePicture(CommentBlogDialog dialog) {
        commentBlogDialog = dialog;

        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        PhotoTool.openLocalImage(HtBlogListActivity.this);
                    }
                });
    }

    @Override
    public void onDeleteBlogSuccess(OrgBlogBean blogBean) {
        // The index is read before removal because indexOf matches by equals, and after removal it
        // would no longer find the item.
        int position = mDataList.indexOf(blogBean);
        mDataList.remove(blogBean);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5002, the gallery pick, is handled; every other code falls through.
        switch (requestCode) {

            //相册
            case 5002: {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String urlpath;
                    urlpath = PhotoTool.getImageAbsolutePath(this, uri);
                    // A URI that cannot be turned into a file path is ignored, and no compression
                    // starts.
                    if (urlpath == null) {
                        break;
                    }
                    File file = new File(urlpath);
                    // This logs the size before compression; onSuccess logs the size afterwards.
                    long size = file.length() / 1024;
                    Log.e("压缩前后", size + "kb");
                    compressWithLs(file);
                }
                break;
            }
            default:
                break;
        }
    }
}
