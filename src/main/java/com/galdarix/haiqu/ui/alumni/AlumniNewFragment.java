/*
 * Shows a paged, pull-to-refresh list of alumni blog posts. Pull refresh and load-more ask
 * AlumniNewPresenter for a page, and onBlogListResp merges each reply into mBlogList, which the
 * BlogListNewAdapter shows. The same page counter is kept between the listener and the reply
 * handler. Reloads can also come from a RefBlogListEvent on the RxEventBus, a retry or a login
 * result. A comment dialog asks this fragment to pick a photo, and the pick comes back through
 * onActivityResult, is compressed and handed to that dialog.
 */
package com.galdarix.haiqu.ui.alumni;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.event.RefBlogListEvent;
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.listener.OnCompressListener;
import com.galdarix.haiqu.ui.alumni.Interface.BlogAdapterInteractionListener;
import com.galdarix.haiqu.ui.alumni.acticity.SearchActivity;
import com.galdarix.haiqu.ui.alumni.bean.BlogContentResp;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.adapter.BlogListNewAdapter;
import com.galdarix.haiqu.utils.PhotoTool;
import com.galdarix.haiqu.utils.PictureCompressUtil;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.galdarix.haiqu.widget.dialog.CommentBlogDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlumniNewFragment extends BaseFragment<AlumniNewPresenter> implements AlumniNewContrat.View, BlogAdapterInteractionListener {
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    @BindView(R.id.tv_data)
    TextView tvData;

    private BaseRecyclerAdapter mAdapter;
    /**
     * The comment dialog that last asked for a picture; the compressed image from onActivityResult
     * goes to it.
     */
    private CommentBlogDialog dialog;
    /**
     * Backing list handed to the adapter; every change to it is followed by an adapter notify
     * call.
     */
    private List<OrgBlogBean> mBlogList;
    /**
     * Subscription to RefBlogListEvent, kept so onDestroy can unregister it.
     */
    private Disposable register;
    public final static int JUMP_LOGIN = 0x01;
    /**
     * Page last requested from the server, starting at 1.
     */
    private int                   mCurPageNum     = 1;


    public static AlumniNewFragment newInstance() {
        return new AlumniNewFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any RefBlogListEvent on the bus reloads the list through the refresh indicator, wherever
        // the event is posted from.
        register = RxEventBus.getInstance().register(RefBlogListEvent.class, new Consumer<RefBlogListEvent>() {
            @Override
            public void accept(RefBlogListEvent refBlogListEvent) {
                mPullRecyclerView.postRefreshing();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (register != null) {
            // Unregistering here stops the bus from calling a destroyed fragment's refresh view.
            RxEventBus.getInstance().unRegister(register);
        }
    }

    @Override
    protected void initInjector() {
        mPresenter = new AlumniNewPresenter();
        // The list is created together with the presenter so it exists when initRecyclerView gives
        // it to the adapter.
        mBlogList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        llSearch.setFocusable(true);
        llSearch.setFocusableInTouchMode(true);
        llSearch.requestFocus();
        tvData.setText("当前没有数据~~");
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check reads the "isLogin" flag from SPUtils; the login screen is
                // started without a request code, so no JUMP_LOGIN result comes from here.
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity1.class));
                }
            }
        });
        initRecyclerView();
        setCoupons();
    }

    private void initRecyclerView() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));
        mAdapter = new BlogListNewAdapter(this, getFragmentManager(), mBlogList);
        mPullRecyclerView.setAdapter(mAdapter);

        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        //下拉刷新
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        // 设置刷新监听
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // A pull refresh always restarts at page 1, and onBlogListResp clears the old
                // items when that page arrives.
                mCurPageNum = 1;
                mPresenter.getBlogList(mCurPageNum);
                // The empty-state text is hidden while loading; onBlogListResp shows it again if
                // the list is still empty.
                tvData.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // The counter moves before the reply arrives, e.g. from 2 to 3; if page 3 fails,
                // onBlogListResp sets it back to 2.
                mCurPageNum++;
                mPresenter.getBlogList(mCurPageNum);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setCoupons() {
        // Each reload path (first view, refresh(), reTry(), the login result and the bus event)
        // goes through this call.
        mPullRecyclerView.postRefreshing();
    }

    public void refresh() {
        setCoupons();
    }

    private boolean isLogin() {
        return SPUtils.getInstance().getBoolean("isLogin");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only JUMP_LOGIN and 5002 get past this switch; any other request code returns at once.
        switch (requestCode) {
            case JUMP_LOGIN:
                // A login result of 1 reloads the list so it reflects the logged-in user.
                if (resultCode == 1) {
                    setCoupons();
                }
                break;
            // 相册选图
            case 5002:
                break;
            default:
                return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // The picked image Uri from the result intent is turned into a file path; an empty
            // path stops here.
            String imghead_photo_path = PhotoTool.getImageAbsolutePath(getActivity(), data.getData());
            if (TextUtils.isEmpty(imghead_photo_path)) {
                return;
            }
            File file = new File(imghead_photo_path);
            PictureCompressUtil.compress(getActivity(), file, new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    // Delivers the compressed file to the dialog saved by choosePicture.
                    dialog.setCommentPicture(file);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showShort(e.getMessage());
                }
            });
        }
    }

    @Override
    public void reTry() {
        // A retry reloads from the first page rather than repeating the last request.
        setCoupons();
    }

    /**
     * 获取层主动态 返回结果
     */
    @Override
    public void onBlogListResp(int pageNum, BlogContentResp blogContentResp) {
        // The reply's page number decides which loading indicator to stop: page 1 came from a
        // refresh, higher pages from load-more.
        if (pageNum == 1) {
            mPullRecyclerView.stopRefresh();
        } else {
            mPullRecyclerView.stopLoadMore();
        }
        if (blogContentResp == null) {
            // A null response means the page failed, so a load-more page number is rolled back.
            if (pageNum > 1) {
                mCurPageNum = pageNum - 1;
            }
        } else {
            if (pageNum == 1) {
                // Page 1 replaces the list, and load-more is turned back on in case an earlier
                // last page had turned it off.
                mBlogList.clear();
                mPullRecyclerView.enableLoadMore(true);
            }
            PageInfo pageInfo = blogContentResp.getPageInfo();
            // Load-more stops once the server's current page reaches its page count, e.g. page 3
            // of 3 disables it while page 2 of 3 keeps it on.
            if (pageInfo.getCurPageNum() >= pageInfo.getAllPageNum()) {
                mPullRecyclerView.enableLoadMore(false);
            }
            mBlogList.addAll(blogContentResp.getList());
            mAdapter.notifyDataSetChanged();
        }
        // The empty-state text only appears when nothing is loaded, whether the reply failed or
        // was an empty page 1.
        if (mBlogList.size() == 0) {
            tvData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void choosePicture(CommentBlogDialog dialog) {
        // Saved so the image picked later in onActivityResult can go back to this dialog.
        this.dialog = dialog;
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // The gallery is opened with this fragment as target, so the pick comes
                        // back through onActivityResult.
                        PhotoTool.openLocalImage(AlumniNewFragment.this);
                    }
                });
    }

    @Override
    public void onDeleteBlogSuccess(OrgBlogBean blogBean) {
        // The index is taken before removal so notifyItemRemoved gets the position the item had in
        // the list.
        int index = mBlogList.indexOf(blogBean);
        mBlogList.remove(blogBean);
        mAdapter.notifyItemRemoved(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alumni;
    }
}
