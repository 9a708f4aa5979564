/*
 * Shows a paged feed of alumni posts in a pull-to-refresh list and routes each per-post action
 * (comment, like, forward, more actions, follow) to AlumniPresenter, which reports back through
 * setContent and refresh. The list uses paging state shared between the refresh listener and
 * setContent: isRefresh picks between replacing and appending, pageSize holds the current page and
 * allPageNum the total. A comment can carry one gallery image: it is picked through PhotoTool,
 * arrives in onActivityResult, is compressed by Luban into a cache folder, and is kept in
 * imageFile and previewed in the dialog views held in fields. The fields busiType, opType,
 * reportId and focusType are assigned just before each presenter call that reads them.
 */
package com.galdarix.haiqu.ui.alumni;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.ui.alumni.Interface.weiboClickListenerInterface;
import com.galdarix.haiqu.ui.alumni.acticity.BlogInfoActivity;
import com.galdarix.haiqu.ui.alumni.acticity.ForWardingActivity;
import com.galdarix.haiqu.ui.alumni.acticity.SearchActivity;
import com.galdarix.haiqu.ui.alumni.adapter.ListAlumniAdapter;
import com.galdarix.haiqu.ui.alumni.bean.AlumniBean;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.PhotoTool;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;
import com.galdarix.haiqu.widget.PullRecyclerView.XLinearLayoutManager;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the view side of AlumniContrat so the presenter can push loaded pages into setContent
 * and ask for a reload through refresh.
 */
public class AlumniFragment extends BaseFragment<AlumniPresenter> implements AlumniContrat.View {
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pull_recycler_view)
    PullRecyclerView mPullRecyclerView;
    /**
     * Replaced by a new ListAlumniAdapter on every setCoupons call, but always built over the same
     * mDataList instance.
     */
    private BaseRecyclerAdapter<AlumniBean.ListBean> mAdapter;
    private SpotsDialog waitting;
    /**
     * Created once in initInjector and mutated in place by setContent, so each adapter built later
     * sees the same items.
     */
    private List<AlumniBean.ListBean> mDataList;
    /**
     * Request code for login screens started from item actions; onActivityResult reloads the list
     * only when such a login returns result code 1.
     */
    public static final int JUMP_LOGIN =1;
    /**
     * Set by the refresh listener before each request and read by setContent; true means replace
     * the list and reread the page count, false means append.
     */
    private boolean isRefresh = true;//刷新
    //搜索
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Reread from SPUtils on every onResume, so a login done on another screen is used once the
     * user comes back.
     */
    private String openId;
    /**
     * These two views come from the most recently opened comment dialog; the compression callback
     * writes the preview into whichever dialog set them last.
     */
    private ImageView iv_image;
    /**
     * Compressed image to attach to the next comment; null means no image, and pinglun resets it
     * each time the dialog opens.
     */
    private File imageFile;
    private RelativeLayout rl_image;

    @Override
    protected void initInjector() {
        // The list must exist here, before setCoupons builds an adapter over it.
        mPresenter = new AlumniPresenter();
        mDataList = new ArrayList<>();
        waitting = new SpotsDialog(getActivity());
    }

    @Override
    protected void initView(View view) {
        //实现搜索框不能成为焦点
        llSearch.setFocusable(true);
        llSearch.setFocusableInTouchMode(true);
        llSearch.requestFocus();
        // Search opens only when the login flag is set; otherwise the login screen starts without
        // a result code, and the onResume reload covers the return.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity1.class));
                }


            }
        });
    }

    public static AlumniFragment newInstance(){
        AlumniFragment homeFragment = new AlumniFragment();
        return homeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alumni;
    }


    /**
     * Holds the current page number, not a size: it starts at 1, resets to 1 on pull refresh and
     * grows by one per load-more request.
     */
    private int pageSize = 1;
    @Override
    public void onResume() {
        super.onResume();
        openId = SPUtils.getInstance().getString("openId");
        setCoupons();
    }

    /**
     * Changed only by refresh responses; before the first successful response it is 0, so load
     * more stops at once.
     */
    private int allPageNum;//总页数
    /**
     * Rebuilds the list wiring from scratch (layout manager, adapter with mListener for item
     * buttons, refresh listener, item click) and then starts a refresh; calling it again replaces
     * these objects rather than adding to them.
     */
    private void setCoupons() {
        mPullRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));
        mAdapter = new ListAlumniAdapter(getActivity(), R.layout.item_alumni, mDataList,mListener);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setColorSchemeResources(R.color.colorPrimary);
        mPullRecyclerView.enablePullRefresh(true);
        mPullRecyclerView.enableLoadDoneTip(true, R.string.load_done_tip);
        mPullRecyclerView.setOnRecyclerRefreshListener(new PullRecyclerView.OnRecyclerRefreshListener() {
            @Override
            public void onPullRefresh() {
                isRefresh = true;
                pageSize = 1;
                mPresenter.getContent(openId,imei, 1);
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // With allPageNum = 3 the requests go 2, then 3; on the next pull pageSize is 3, 3
                // < 3 fails, and only stopLoadMore runs.
                if (pageSize < allPageNum) {
                    pageSize += 1;
                    mPresenter.getContent(openId,imei, pageSize);
                } else {
                    mPullRecyclerView.stopLoadMore();
                }
            }
        });
        // Triggered after the listener is installed, so the refresh has a listener in place.
        mPullRecyclerView.postRefreshing();

        mAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into mDataList, the list the
                // adapter shows.
                AlumniBean.ListBean listBean = mDataList.get(position);
                Intent intent = new Intent(getActivity(), BlogInfoActivity.class);
                // Gson round trip copies matching JSON fields from the list item into an
                // OrgBlogBean; fields OrgBlogBean lacks are dropped and its extra fields keep
                // their defaults.
                intent.putExtra("OrgBlogBean", new Gson().fromJson(new Gson().toJson(listBean), OrgBlogBean.class));
                startActivity(intent);
            }

        });
    }

    //获取同学圈的内容
    @Override
    public void setContent(AlumniBean alumniBean) {
        // Status 0 is handled as success; any other status only stops the spinner and shows the
        // server message, leaving the list as it was.
        if (alumniBean.getStatus()==0){
            // A null or empty page shows the placeholder text; on a refresh the clear below then
            // leaves the list empty.
            if (alumniBean.getList()==null||alumniBean.getList().size()==0){
                mPullRecyclerView.stopRefresh();
                tvData.setVisibility(View.VISIBLE);
                tvData.setText("当前没有数据~~");
            }else {
                tvData.setVisibility(View.GONE);
            }
            // Only refresh responses clear the list and reread the total page count; load-more
            // responses append to what is already there.
            if (isRefresh){
                mDataList.clear();
                allPageNum = alumniBean.getPageInfo().getAllPageNum();
            }
            if (alumniBean.getList()!=null){
                mDataList.addAll(alumniBean.getList());
            }
            mPullRecyclerView.stopRefresh();
            // Load more is switched on here, after a successful response, and not in setCoupons.
            mPullRecyclerView.enableLoadMore(true);
            mAdapter.notifyDataSetChanged();
        }else {
            mPullRecyclerView.stopRefresh();
            ToastUtils.showShort(alumniBean.getMsg());
        }

    }

    //发布同学圈刷新
    @Override
    public void refresh() {
        setCoupons();
    }

    //举报
    private String reportId;

    //点赞
    private String busiType;//业务类型(1:博文)
    /**
     * Shared by likes, collects and reports; each path assigns both values just before calling the
     * presenter, because the last assignment wins.
     */
    private String opType;//操作类型(1:点赞2:收藏3:举报)
    /**
     * "0" when following from a list item (type 5), "1" when set by the more-actions dialog.
     */
    private String focusType;

    //用户评论或者转发
    private void pinglun(final String blogId){
        // Cleared first so an image picked for an earlier comment is not attached to this one.
        imageFile = null;
        NiceDialog.init()
                .setLayoutId(R.layout.pinglun_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final CheckBox cb_zhuanfa = holder.getView(R.id.cb_zhuanfa);
                        final EditText editText = holder.getView(R.id.edit_input);
                        // Kept in fields because the image arrives later, through onActivityResult
                        // and compressWithLs, outside this method.
                        iv_image = holder.getView(R.id.iv_image);
                        rl_image = holder.getView(R.id.rl_image);
                        //图片删除
                        holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only acts while the preview is shown; clearing imageFile means
                                // the next submit sends no image.
                                if (rl_image.getVisibility() == View.VISIBLE) {
                                    imageFile =null;
                                    rl_image.setVisibility(View.GONE);
                                }
                            }
                        });
                        //从相册选择图片
                        holder.getView(R.id.tv_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Camera and storage permissions are requested before the gallery
                                // opens; the chosen picture returns to this fragment's
                                // onActivityResult.
                                RxPermissions rxPermissions = new RxPermissions(getActivity());
                                rxPermissions
                                        .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                //打开本地图库
                                                PhotoTool.openLocalImage(AlumniFragment.this);
                                            }
                                        });
                            }
                        });
                        holder.getView(R.id.tv_pinglun).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty text sends nothing and leaves the dialog open; an image
                                // alone is not enough to submit.
                                if (!TextUtils.isEmpty(editText.getText().toString())){
                                    if (cb_zhuanfa.isChecked()){
                                        // The checkbox state is read at submit time, so "1"
                                        // forwards and "0" posts a plain comment.
                                        forward = "1";
                                    }else {
                                        forward = "0";
                                    }
                                    String string1 = null;
                                    try {
                                        String replace2 = editText.getText().toString();
                                        // URL-encodes the text, e.g. "hi there" becomes
                                        // "hi+there"; UTF-8 is a charset every Java runtime must
                                        // support, so the catch below is not reached in practice.
                                        string1 = URLEncoder.encode(replace2,"utf-8");
                                        // The waiting dialog is shown here and handed to the
                                        // presenter along with the comment dialog.
                                        waitting.show();
                                        mPresenter.uploadImage(waitting,dialog,CommonUtils.getOpenId(),imei,string1,blogId,imageFile,forward);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getFragmentManager());
    }
    //判断是否登录
    private boolean isLogin() {
        // Read on every click, so login state changes take effect without rebuilding any listener.
        return SPUtils.getInstance().getBoolean("isLogin");
    }
    /**
     * Overwritten on every submit in pinglun; the "0" default matters only before the first one.
     */
    private String forward ="0";//是否转发 1:转发 0:评论
    /**
     * Receives button clicks from the adapter with a type code: 1 comment, 2 like toggle, 3
     * forward screen, 4 more actions, 5 follow; other codes do nothing. Each action is gated by
     * isLogin, and when logged out opens the login screen for result with JUMP_LOGIN.
     */
    private weiboClickListenerInterface mListener = new weiboClickListenerInterface() {
        @Override
        public void weiboClickListener(View view, int position,int type,final AlumniBean.ListBean item) {
            switch (type){
                case 1://评论
                    if (isLogin()){
                        pinglun(item.getBlogId()+"");
                    }else {
                        Intent intent= new Intent(getActivity(),LoginActivity1.class);
                        AlumniFragment.this.startActivityForResult(intent,JUMP_LOGIN);
                    }

                    break;
                case 2://点赞
                    if (isLogin()){
                        opType = "1";//点赞
                        busiType = "1";//博文
                        //点赞
                        if (item.getIsUp().equals("0")){
                            waitting.show();
                            // The trailing empty string is the report category, not used for
                            // likes.
                            mPresenter.function(openId,imei,waitting,item.getBlogId()+"",busiType,opType,"");
                        }else {
                            //取消点赞
                            waitting.show();
                            mPresenter.delFunction(openId,imei,waitting,item.getBlogId()+"",busiType,opType);
                        }
                    }else {
                        Intent intent= new Intent(getActivity(),LoginActivity1.class);
                        AlumniFragment.this.startActivityForResult(intent,JUMP_LOGIN);
                    }

                    break;
                case 3://转发
                    if (isLogin()){
                        Intent intent = new Intent(getActivity(),ForWardingActivity.class);
                        // Same Gson conversion as the item click, so ForWardingActivity gets an
                        // OrgBlogBean.
                        intent.putExtra("OrgBlogBean", new Gson().fromJson(new Gson().toJson(item), OrgBlogBean.class));
                        startActivity(intent);
                    }else {
                        Intent intent= new Intent(getActivity(),LoginActivity1.class);
                        AlumniFragment.this.startActivityForResult(intent,JUMP_LOGIN);
                    }


                    break;
                case 4://更多操作
                    if (isLogin()){
                        function(item);
                    }else {
                        Intent intent= new Intent(getActivity(),LoginActivity1.class);
                        AlumniFragment.this.startActivityForResult(intent,JUMP_LOGIN);
                    }


                    break;
                case 5://关注
                    if (isLogin()){
                        focusType = "0";//关注
                        // The post's createOper is passed as the user to follow, with focusType
                        // "0".
                        mPresenter.focusFriend(openId,imei,focusType,item.getCreateOper());
                    }else {
                        Intent intent= new Intent(getActivity(),LoginActivity1.class);
                        AlumniFragment.this.startActivityForResult(intent,JUMP_LOGIN);
                    }

                    break;
                default:
                    break;
            }
        }
    };
    //讲图库中的照片显示在imageview上
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case 5002:
                //获取图片路径
                break;
            case JUMP_LOGIN:
                // Login success is signalled by result code 1, not RESULT_OK (which is -1), so a
                // reload here does not also enter the image branch.
                if (resultCode==1){
                    setCoupons();
                }
                break;
            default:
                return;
        }
        // Only the 5002 and JUMP_LOGIN cases reach this check; every other request code has
        // already returned.
        if (resultCode==Activity.RESULT_OK){
            //拿到路径可以去加载图片
            String path = PhotoTool.getImageAbsolutePath(getActivity(), data.getData());
            // A picked item whose path cannot be resolved is ignored; nothing is previewed and
            // imageFile is unchanged.
            if (path == null) {
                return;
            }
            File file =new File(path);
            // Logs the size in whole kilobytes by integer division, e.g. 2,500,000 bytes prints
            // 2441kb.
            Log.e("压缩前后",file.length()/1024+"kb");
            compressWithLs(file);
        }
    }

    /**
     * Compresses the picked image with Luban into getPath(); files under the 100 KB ignoreBy
     * threshold are not compressed. On success the result becomes imageFile and is previewed in
     * the current comment dialog.
     */
    private void compressWithLs(File file) {
        Luban.with(getActivity())
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("压缩前后",file.length()/1024+"kb");
                        imageFile = file;
                        // On success the preview box is shown and Glide loads the file into
                        // iv_image of the last dialog that set these fields.
                        if (imageFile !=null) {
                            rl_image.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(imageFile).into(iv_image);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure imageFile is not touched, so it keeps null or an earlier
                        // picked image.
                        ToastUtils.showShort("图片压缩失败");
                    }
                }).launch();
    }
    /**
     * Uses the app's external cache folder when external storage is mounted or built-in, otherwise
     * the internal cache folder.
     */
    private String getPath() {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            path = getActivity().getExternalCacheDir().getPath();
        } else {
            path = getActivity().getCacheDir().getPath();
        }
        return path;
    }

    /**
     * Opens the more-actions sheet for one post: delete and follow buttons are swapped by
     * authorship, the collect label reflects isCollect, and each button dismisses the sheet before
     * sending its request.
     */
    private void function(final AlumniBean.ListBean item){
        NiceDialog.init()
                .setLayoutId(R.layout.function_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tv_del = holder.getView(R.id.tv_del);
                        TextView tv_focus = holder.getView(R.id.tv_focus);
                        // The post counts as the user's own when createOper equals
                        // CommonUtils.getUserId(); then delete shows and follow hides, otherwise
                        // the reverse.
                        if (item.getCreateOper().equals(CommonUtils.getUserId())){
                            tv_del.setVisibility(View.VISIBLE);
                            tv_focus.setVisibility(View.GONE);
                        }else {
                            tv_del.setVisibility(View.GONE);
                            tv_focus.setVisibility(View.VISIBLE);
                        }
                        //删除动态
                        tv_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The blog id is sent as a string; the list is not edited here.
                                mPresenter.delAlumni(item.getBlogId()+"");

                            }
                        });
                        //收藏
                        final TextView tv_collection = holder.getView(R.id.tv_collection);
                        // isCollect "1" means already collected, so the same button removes the
                        // collect; any other value adds it.
                        if (item.getIsCollect().equals("1")){
                            tv_collection.setText("取消收藏");
                        }else {
                            tv_collection.setText("收藏");
                        }
                        tv_collection.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Both values are reassigned at click time, since likes and
                                // reports write the same fields.
                                busiType = "1";//业务类型(1:博文)
                                opType = "2";//2:收藏
                                //收藏
                                if (item.getIsCollect().equals("1")){
                                    mPresenter.delFunction(openId,imei,waitting,item.getBlogId()+"",busiType,opType);
                                }else {
                                    mPresenter.function(openId,imei,waitting,item.getBlogId()+"",busiType,opType,"");
                                }
                            }
                        });
                        // This button only closes the sheet.
                        holder.getView(R.id.tv_exceptional).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // focusType is set when the sheet is built and read when the follow button
                        // is pressed, so that press sends "1" for the post's author.
                        focusType = "1";
                        tv_focus.setText("取消关注");
                        tv_focus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                mPresenter.focusFriend(openId,imei,focusType,item.getCreateOper());
                            }
                        });
                        //举报
                        holder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Hands the numeric blog id to report, which converts it to a
                                // string for each request.
                                report(item.getBlogId());
                            }
                        });
                        //取消
                        holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getFragmentManager());
    }

    /**
     * Sets busiType "1" and opType "3" when the sheet opens; each category button then stores its
     * code in reportId and sends a report through function. The fields are read at click time.
     */
    private void report(final int blogId){
        busiType = "1";
        opType = "3";
        NiceDialog.init()
                .setLayoutId(R.layout.report_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        //广告
                        holder.getView(R.id.tv_guanggao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                reportId = "1";//广告
                                // Sends category "1"; the three buttons below differ only in their
                                // reportId value.
                                mPresenter.function(openId,imei,waitting,blogId+"",busiType,opType,reportId);
                            }
                        });
                        //违法
                        holder.getView(R.id.tv_weifa).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                reportId = "2";//违法
                                mPresenter.function(openId,imei,waitting,blogId+"",busiType,opType,reportId);
                            }
                        });
                        //色情
                        holder.getView(R.id.tv_seqing).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                reportId = "3";//色情
                                mPresenter.function(openId,imei,waitting,blogId+"",busiType,opType,reportId);
                            }
                        });
                        //攻击
                        holder.getView(R.id.tv_gongji).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                reportId = "4";//攻击
                                mPresenter.function(openId,imei,waitting,blogId+"",busiType,opType,reportId);
                            }
                        });
                        //取消
                        holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getFragmentManager());
    }
}
