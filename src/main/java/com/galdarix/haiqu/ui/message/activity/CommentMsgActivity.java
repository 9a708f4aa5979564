/*
 * Shows a paged list of comment messages, each with the commenter, the comment text and a preview
 * of the blog it was left on, and lets the user reply with text and, for VIP users, one compressed
 * image. The pull-to-refresh and load-more listeners ask the presenter for a page, and page
 * results arrive in onCommentMsgResp, which clears or extends mDataList, the same list the adapter
 * draws from. The reply dialog, the gallery result in onActivityResult and the Luban compression
 * callback all share imageFile, which getCommentImageFile exposes through the view contract.
 * Destroying the screen posts a RefMsgCountEvent on the event bus.
 */
package com.galdarix.haiqu.ui.message.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.util.Log;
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
import com.galdarix.haiqu.bean.response.PageInfo;
import com.galdarix.haiqu.ui.message.bean.CommentMsgResp;
import com.galdarix.haiqu.ui.message.bean.RefMsgCountEvent;
import com.galdarix.haiqu.ui.message.constract.CommentMsgConstract;
import com.galdarix.haiqu.ui.message.presenter.ICommentMsgPresenter;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.utils.PhotoTool;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.utils.SpecialCharUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the view side of CommentMsgConstract; page results come in through onCommentMsgResp
 * and the reply image goes out through getCommentImageFile.
 */
public class CommentMsgActivity extends BaseActivity<ICommentMsgPresenter>
        implements CommentMsgConstract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;

    /**
     * This same list instance is handed to CommentAdapter, so it is only cleared and appended to,
     * never reassigned; the adapter sees changes after notifyDataSetChanged.
     */
    private List<CommentMsgResp.CommentBlogBean> mDataList;
    private BaseRecyclerAdapter mAdapter;
    /**
     * One-based number of the page most recently requested; load more raises it before the
     * request, and a failed later page lowers it again.
     */
    private int mCurPageNum = 1;

    @Override
    protected void initInjector() {
        mPresenter = new ICommentMsgPresenter();
        // The list has to exist before setupPullRecyclerView passes it to the adapter.
        mDataList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("评论");
        setupPullRecyclerView();
    }

    private void setupPullRecyclerView() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        // Rows use adapter_comment, the same row layout PraiseMsgActivity uses.
        mAdapter = new CommentAdapter(this, R.layout.adapter_comment, mDataList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable ddd = getResources().getDrawable(R.drawable.shape_simple_item_decoration);
        itemDecoration.setDrawable(ddd);
        mPullRecyclerView.addItemDecoration(itemDecoration);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Going back to page 1 makes onCommentMsgResp treat the answer as a fresh list and
                // drop the old rows.
                mCurPageNum = 1;
                mPresenter.queryCommentMsg(mCurPageNum);
                // The empty hint is hidden while reloading; onCommentMsgResp shows it again if the
                // list is still empty.
                tvData.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                // The counter moves first so the request carries the next page; for example, from
                // page 2 it asks for 3, and if page 3 comes back null the counter returns to 2 so
                // the next load more asks for 3 again.
                mCurPageNum++;
                mPresenter.queryCommentMsg(mCurPageNum);
            }
        });

        // Puts the view into the refreshing state once setup is finished; no other code in this
        // class requests the first page.
        mPullRecyclerView.postRefreshing();

    }

    /**
     * Only the back button is routed here; it closes the screen.
     */
    @OnClick({R.id.iv_back, })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onCommentMsgResp(int pageNum,CommentMsgResp data) {
        // Page 1 always comes from a pull refresh and any later page from load more, so the page
        // number tells which indicator to stop.
        if (pageNum == 1) {
            mPullRecyclerView.stopRefresh();
        } else {
            mPullRecyclerView.stopLoadMore();
        }

        // A null response leaves the rows as they were; only the page counter is stepped back, and
        // only for later pages, since page 1 has nothing to undo.
        if (data == null) {
            if (pageNum > 1) {
                mCurPageNum--;
            }
        } else {

            PageInfo pageInfo = data.getPageInfo();
            // A fresh first page replaces the old rows and re-enables load more, which a previous
            // last page may have switched off.
            if (pageNum == 1) {
                mDataList.clear();
                mPullRecyclerView.enableLoadMore(true);
            }
            // Reaching the last page switches load more off; for example, current page 3 of 3
            // disables it, and so does page 1 when the total is 0.
            if (pageInfo.getCurPageNum() >= pageInfo.getAllPageNum()) {
                mPullRecyclerView.enableLoadMore(false);
            }
            mDataList.addAll(data.getList());
            mAdapter.notifyDataSetChanged();
        }

        // Runs after every response, including a null first page, so an empty list always ends
        // with the empty hint showing.
        if(mDataList.size() == 0){
            tvData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Binds each CommentBlogBean to a row: commenter, time, device, comment text, VIP badge, a
     * preview of the commented blog and a reply button.
     */
    private class CommentAdapter extends BaseRecyclerAdapter<CommentMsgResp.CommentBlogBean> {

        CommentAdapter(Context context, int layoutId, List<CommentMsgResp.CommentBlogBean> datas) {
            super(context, layoutId, datas);
            setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });

        }

        /**
         * Left empty; all binding happens in the three-argument overload below.
         */
        @Override
        protected void convert(BaseViewHolder holder, CommentMsgResp.CommentBlogBean item) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder holder, final CommentMsgResp.CommentBlogBean item, int position) {
            super.convert(holder, item, position);

            ImageView headportrait = holder.getView(R.id.headportrait);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvFrom = holder.getView(R.id.tv_phone);
            TextView tvCommentContent = holder.getView(R.id.tv_comment_content);
            ImageView ivPic = holder.getView(R.id.iv_pic);
            TextView tvAuthor = holder.getView(R.id.tv_author);
            TextView tvContent = holder.getView(R.id.tv_content);
            TextView tvReply = holder.getView(R.id.tv_reply);
            // The reply button is made visible on every row here.
            tvReply.setVisibility(View.VISIBLE);

            // Clearing any pending load first stops a recycled row from showing the previous
            // item's avatar.
            GlideApp.with(mContext).clear(headportrait);
            GlideApp.with(mContext)
                    .load(CommonUtils.fullPicUrl(item.getHeadPic()))
                    .into(headportrait);
            tvName.setText(item.getNickName());
            CommonUtils.dateShow(item.getCreateDate(), tvTime);
            tvFrom.setText(item.getFromDevice());
            tvCommentContent.setText(item.getContent());

            // Rank 0 hides the VIP badge; any other rank shows it.
            if(item.getUserRank() == 0){
                holder.getView(R.id.iv_vip).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            }

            // The preview uses the blog's first picture, or the blog author's avatar when the blog
            // has none; for example, "a.jpg,b.jpg" gives "a.jpg". Without a blog, picUrl stays
            // empty.
            String picUrl = "";
            final OrgBlogBean blogBean = item.getOldBlog();
            if (blogBean != null) {
                picUrl = blogBean.getPicUrl();
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = blogBean.getHeadPic();
                } else {
                    picUrl = picUrl.split(",")[0];
                }

                tvAuthor.setText("@" + blogBean.getNickName());
                // Blog text is rendered through SpecialCharUtils together with the blog's picture
                // array.
                SpecialCharUtils.setupTextView(mContext, blogBean.getContent() + "", tvContent, blogBean.getPicArry());
            } else {
                // Both texts are reset because a recycled row may still hold another item's blog.
                tvAuthor.setText("");
                tvContent.setText("");
            }

            GlideApp.with(mContext).clear(ivPic);
            GlideApp.with(mContext)
                    .load(CommonUtils.fullPicUrl(picUrl))
                    .placeholder(R.drawable.icon_placeholder)
                    .into(ivPic);

            // Listeners are set again on every bind so each one captures this row's item; the
            // comment id is passed on as a string.
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyComment(v, item.getCommentId() + "");
                }
            });

            headportrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.goUserInfoActivity(mContext, item.getUserId());
                }
            });

            holder.getView(R.id.rl_blog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The blog is read again at click time and a row without one ignores the tap.
                    final OrgBlogBean blogBean = item.getOldBlog();
                    if (blogBean == null) {
                        return;
                    }
                    CommonUtils.goBlogInfoActivity(mContext, blogBean);
                }
            });

        }

    }

    /**
     * Compressed image for the reply being written; null when no picture is chosen, after the
     * preview is deleted, or when a new reply dialog opens.
     */
    private File imageFile;
    /**
     * Opens a bottom dialog with a text field, a send button and, for VIP users, an image picker;
     * each call starts with no image attached.
     */
    private void replyComment(View view, final String commentId) {
        imageFile = null;
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_comment_replay)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editText = (EditText) holder.getView(R.id.edit_input);
                        editText.setHint("写回复...");
                        TextView tvReply = (TextView) holder.getView(R.id.tv_replay);
                        tvReply.setText("回复");
                        // These fields are pointed at the views of the dialog being built, so the
                        // compression callback can show its preview there; each new dialog
                        // replaces them.
                        iv_image = holder.getView(R.id.iv_image);
                        rl_image = holder.getView(R.id.rl_image);
                        // Only VIP users get the button that opens the picture picker.
                        if (CommonUtils.isVip()) {
                            holder.getView(R.id.tv_image).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.tv_image).setVisibility(View.GONE);
                        }

                        holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deleting only acts while a preview is visible; it hides the
                                // preview and drops the chosen file.
                                if(rl_image.getVisibility() == View.VISIBLE){
                                    rl_image.setVisibility(View.GONE);
                                    imageFile = null;
                                }
                            }
                        });


                        holder.getView(R.id.tv_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choosePicture(dialog);
                            }
                        });


                        tvReply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String input = editText.getText().toString();
                                // Sends the dialog, the comment id and the typed text; the chosen
                                // image is not passed here and is reachable through
                                // getCommentImageFile.
                                mPresenter.replyComment(dialog, commentId, input);
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    @Override
    public File getCommentImageFile(){
        return imageFile;
    }

    /**
     * The picker is opened once the permission request has returned its result.
     */
    private void choosePicture(BaseNiceDialog dialog) {
        //1.创建RxPermissions
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions asks for all three permissions at once and emits a single Boolean that is
        // true only if every one was granted.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        PhotoTool.openLocalImage(CommentMsgActivity.this);
                    }
                });
    }

    private ImageView iv_image;
    private RelativeLayout rl_image;
    /**
     * Luban writes the compressed copy into getPath(); ignoreBy(100) leaves files under 100 KB
     * uncompressed, so an 80 KB picture is used as it is. On success the file becomes imageFile
     * and is previewed in the current dialog.
     */
    private void compressWithLs(File file) {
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
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.e("压缩前后", file.length() / 1024 + "kb");
                        // Only the success path attaches the image; on error imageFile keeps its
                        // previous value and a toast shows the message.
                        imageFile = file;
                        rl_image.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(imageFile).into(iv_image);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩过程中出现异常时调用
                        ToastUtils.showShort(e.getMessage());
                    }
                }).launch();
    }


    /**
     * Uses the internal cache when external storage is not mounted and is removable; otherwise it
     * uses the external cache directory.
     */
    private String getPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            return getCacheDir().getPath();
        } else {
            return getExternalCacheDir().getPath();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 5002 with RESULT_OK is handled, so a cancelled pick
        // changes nothing.
        if (requestCode == 5002 && resultCode == RESULT_OK) {
            String path = PhotoTool.getImageAbsolutePath(this, data.getData());
            // A uri that cannot be resolved to a file path is ignored and no image is attached.
            if (path == null) {
                return;
            }
            File file = new File(path);
            Log.e("压缩前后", file.length() / 1024 + "kb");
            // Compression runs asynchronously, so the preview and imageFile are updated later in
            // the compression callback, not here.
            compressWithLs(file);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time the screen is destroyed, a new RefMsgCountEvent is posted to the shared
        // RxEventBus instance for its subscribers.
        RefMsgCountEvent refMsgCountEvent = new RefMsgCountEvent();
        RxEventBus.getInstance().post(refMsgCountEvent);
    }


}
