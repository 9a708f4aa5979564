/*
 * Shows a user's blogs in a pull-to-refresh list that is paged through BlogListPresenter, and lets
 * a comment dialog attach a compressed local picture. Loading starts with a posted refresh once a
 * user id is known, either from the arguments during initRecyclerView or later through setUserId.
 * Each refresh or load-more asks the presenter for page mCurPageNum, and onBlogListResp merges the
 * result into mDataList, the list the adapter displays. For pictures, choosePicture keeps the
 * dialog and opens the picker, then onActivityResult passes the chosen file to compressWithLs,
 * which finally hands the result to the dialog's setCommentPicture.
 */
package com.galdarix.haiqu.ui.my.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.alumni.Interface.BlogAdapterInteractionListener;
import com.galdarix.haiqu.ui.my.Presenter.BlogListPresenter;
import com.galdarix.haiqu.ui.my.adapter.BlogListNewAdapter;
import com.galdarix.haiqu.ui.my.bean.BlogListResp;
import com.galdarix.haiqu.ui.my.constract.BlogListConstract;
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

public class BlogListFragment extends BaseFragment<BlogListPresenter> implements BlogListConstract.View ,BlogAdapterInteractionListener{

    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.rl_layout)
    RelativeLayout relativeLayout;

    /**
     * The adapter is built over mDataList itself, so every change to the list must be followed by
     * a notify call on mAdapter.
     */
    private BlogListNewAdapter mAdapter;
    private List<OrgBlogBean> mDataList;
    /**
     * Holds the page last requested. It is reset to 1 on refresh, incremented before each
     * load-more, and stepped back when a later page fails.
     */
    private int mCurPageNum = 1;
    private String userId;
    private boolean hideFirstPostionPadding;
    /**
     * Set by choosePicture and used when compression succeeds, so a picture must never arrive
     * before choosePicture has run.
     */
    private CommentBlogDialog commentBlogDialog;

    /**
     * With no arguments userId stays null, so no load starts until setUserId is called.
     */
    public static BlogListFragment newInstance() {
        return new BlogListFragment();
    }

    public static BlogListFragment newInstance(String userId) {
        return newInstance(userId,false);
    }

    public static BlogListFragment newInstance(String userId,boolean hideFirstPostionPadding) {
        BlogListFragment fragment = new BlogListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        bundle.putBoolean("hideFirstPostionPadding",hideFirstPostionPadding);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bolg_list;
    }

    /**
     * Reads the arguments and creates the presenter and the list before initView, which the
     * adapter built in initRecyclerView depends on.
     */
    @Override
    protected void initInjector() {
        if(getArguments() != null) {
            userId = getArguments().getString("userId");
            hideFirstPostionPadding = getArguments().getBoolean("hideFirstPostionPadding");
        }
        mPresenter = new BlogListPresenter();
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        //让外层布局先获取焦点
        relativeLayout.setFocusable(true);
        relativeLayout.setFocusableInTouchMode(true);
        relativeLayout.requestFocus();
        initRecyclerView();

    }

    /**
     * The adapter takes the fragment as its interaction listener, which is how choosePicture and
     * onDeleteBlogSuccess get called back.
     */
    private void initRecyclerView() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));
        mAdapter = new BlogListNewAdapter(this,getFragmentManager(), mDataList);
        mAdapter.hideFirstPositionPadding(hideFirstPostionPadding);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);

        DividerItemDecoration mItemDecoration = new DividerItemDecoration(getActivity(),
               DividerItemDecoration.VERTICAL);
        mItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mPullRecyclerView.addItemDecoration(mItemDecoration);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // A refresh always restarts from page 1 and hides the empty-data hint, which
                // onBlogListResp shows again if the list stays empty.
                mCurPageNum = 1;
                tvData.setVisibility(View.GONE);
                mPresenter.getBlogList(mCurPageNum);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request. If the response is null,
                // onBlogListResp lowers it again so the same page is retried.
                mCurPageNum++;
                mPresenter.getBlogList(mCurPageNum);
            }
        });

        // An automatic first load happens only when a user id came in through the arguments.
        if(!TextUtils.isEmpty(userId)) {
            mPullRecyclerView.postRefreshing();
        }
    }

    /**
     * 设置用户ID
     */
    public void setUserId(String userId) {
        // Uses mPullRecyclerView, so this must be called only after the views are bound.
        this.userId = userId;
        mPullRecyclerView.postRefreshing();
    }

    @Override
    public void onBlogListResp(int pageNum, BlogListResp resp) {
        // Page 1 always comes from a refresh and later pages from load-more, so the page number
        // decides which indicator to stop.
        if(pageNum == 1)
            mPullRecyclerView.stopRefresh();
        else
            mPullRecyclerView.stopLoadMore();

        // Example: if page 3 returns null, mCurPageNum drops back from 3 to 2, and the next
        // load-more asks for page 3 again. A failed page 1 changes nothing.
        if(resp == null) {
            if(pageNum > 1)
                mCurPageNum--;
        } else {
            // A fresh first page replaces the old list and turns load-more back on in case the
            // previous list had reached its end.
            if(pageNum == 1) {
                mDataList.clear();
                mPullRecyclerView.enableLoadMore(true);
            }

            PageInfo pageInfo = resp.getPageInfo();
            // Example: curPageNum 3 with allPageNum 3 turns load-more off, while page 2 of 3
            // leaves it in the state set above.
            if(pageInfo.getCurPageNum() >= pageInfo.getAllPageNum()) {
                mPullRecyclerView.enableLoadMore(false);
            }

            mDataList.addAll(resp.getList());
            mAdapter.notifyDataSetChanged();
        }

        //如果集合为空显示无数据提示
        if(mDataList.size() == 0) {
            tvData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public String getUserId() {
        return userId;
    }


    /**
     * Writes the compressed copy into the directory chosen by getPath and hands it to the dialog
     * saved by choosePicture. Any error is shown as a toast of its message.
     */
    private void compressWithLs(File file) {
        Luban.with(getActivity())
                .load(file)                     //传入要压缩的图片
                .ignoreBy(100)                  //忽略不压缩图片的大小
                .setTargetDir(getPath())        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("压缩前后",file.length()/1024+"kb");
                        commentBlogDialog.setCommentPicture(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }).launch();    //启动压缩

    }

    /**
     * Uses the external cache when external storage is mounted or not removable, and the internal
     * cache directory otherwise.
     */
    private String getPath() {
        String path = null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()){
             path = getActivity().getExternalCacheDir().getPath();
        } else {
            path = getActivity().getCacheDir().getPath();
        }
        return path;
    }

    @Override
    public void choosePicture(CommentBlogDialog commentBlogDialog) {
        this.commentBlogDialog = commentBlogDialog;
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_EXTERNAL_STORAGE) .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                PhotoTool.openLocalImage(BlogListFragment.this);
            }
        });
    }

    @Override
    public void onDeleteBlogSuccess(OrgBlogBean blogBean) {
        int position = mDataList.indexOf(blogBean);
        mDataList.remove(blogBean);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 5002 &&resultCode == Activity.RESULT_OK) {
                String path = PhotoTool.getImageAbsolutePath(getActivity(),data.getData());
                if (path == null) {
                    return;
                }
                File file = new File(path);
                Log.e("压缩前后",file.length()/1024+"kb");
                compressWithLs(file);
        }
    }

}
