/*
 * Builds a short text post: the user writes text with inserted mentions and topics, picks images,
 * sets an access level and can fill in the current place, then the presenter's addMicBlog sends
 * it. The send button publishes with status "0", and the draft dialog saves with status "1".
 * Picked friends, topics and access levels come back through onActivityResult, matched by the
 * request code each launch used. Leaving the screen through cancel or back closes it at once when
 * there is no text and no media; otherwise it opens the draft dialog. The adapter and selectList
 * must exist before setContent or a send reads them.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.ActionbarBaseActivity;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.event.RefBlogListEvent;
import com.galdarix.haiqu.ui.alumni.Presenter.TextStateContract;
import com.galdarix.haiqu.ui.alumni.Presenter.TextStatePresenter;
import com.galdarix.haiqu.ui.alumni.adapter.FullyGridLayoutManager;
import com.galdarix.haiqu.ui.alumni.adapter.GridImageAdapter;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.PictureCompressUtil;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.mentionedittext.edit.MentionEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextStateActivity extends ActionbarBaseActivity<TextStatePresenter> implements TextStateContract.View {
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_permissions)
    TextView tvPermissions;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_current_length)
    TextView tvCurLength;
    /**
     * Request codes for the friend, topic and access screens; onActivityResult tells their results
     * apart by these values, so they must stay distinct from each other and from
     * PictureConfig.CHOOSE_REQUEST.
     */
    private static final int TEXT_STATE_FOCUS = 10;
    private static final int TEXT_STATE_TOPIC = 11;
    private static final int TEXT_PERMISSIONS = 12;
    /**
     * Access level sent with the post. It starts at 0, is passed to PermissionsActivity so that
     * screen can show the current choice, and is replaced by the value it returns.
     */
    private int accessRight = 0;


    @Override
    protected void initInjector() {
        mPresenter = new TextStatePresenter();
    }

    /**
     * Replaces the action bar with a custom layout whose cancel button goes through the draft
     * check and whose send button publishes with status "0". When there is no support action bar,
     * the listeners are still set but the layout is never shown.
     */
    private void addActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View mActionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar_blog_actionbar, null);
        TextView tvCancle = (TextView) mActionBarView.findViewById(R.id.tv_cancle);
        TextView tvSend = (TextView) mActionBarView.findViewById(R.id.tv_send);
        TextView title = (TextView) mActionBarView.findViewById(R.id.tv_title);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDraftBox();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateWeibo("0");
            }
        });
        title.setText("发状态");
        ActionBar.LayoutParams params1 = new ActionBar.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (actionBar == null) return;
        actionBar.setCustomView(mActionBarView, params1);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_textstate_new;
    }

    @Override
    protected void initView() {
        // init() must run before setContent(), because setContent calls setList on the adapter and
        // reads its list, and init is what creates the adapter.
        addActionBar();
        setupTitle();
        init();
        setContent();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if (length > 160) {
                    tvCurLength.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                    tvCurLength.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                }
                tvCurLength.setText(length + "");
            }
        });
    }


    /**
     * 设置进来的内容
     */
    private void setContent() {
        // Only type "1" changes the selection, replacing selectList with the list passed in the
        // "selectList" bundle. Whatever the type, the grid is hidden when the adapter list ends up
        // empty.
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                //图片
                Bundle bundle = intent.getBundleExtra("selectList");
                if (bundle != null) {
                    selectList = bundle.getParcelableArrayList("selectList");
                    adapter.setList(selectList);
                }

            } else if (type.equals("2")) {
                OrgBlogBean picBean = (OrgBlogBean) intent.getSerializableExtra("mDataList");
                if (picBean != null) {
                    String picUrl = picBean.getPicUrl();
                    CommonUtils.parsePicUrl(picUrl);
                }

            }
        }
        if (adapter.getList().size() == 0) {
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
        }
    }

    private GridImageAdapter adapter;
    /**
     * Media shown in the grid. The item click handler indexes this list by adapter position, so it
     * has to stay the same list the adapter holds; each place that replaces it also calls
     * adapter.setList.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private static final int maxSelectNum = 9;

    /**
     * 初始化选择图片
     */
    private void init() {
        // Three-column vertical grid. The adapter gets both listeners and a cap of maxSelectNum
        // (9) items.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener,onDelPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Previews the tapped item according to its type: case 1 opens the image gallery
                // at that position, case 2 plays the video path and case 3 plays the audio path.
                // Any other type value does nothing. The size check skips lookups when selectList
                // is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(TextStateActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(TextStateActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(TextStateActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        //清除所有缓存切图
        PictureCompressUtil.deleteCache(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled child screen leaves the text, access
        // level and selection unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == TEXT_STATE_FOCUS) {
                FriendsBean.ListBean listBean = (FriendsBean.ListBean) data.getSerializableExtra("listBean");
                // Inserts the chosen friend into the editor as a mention; the topic branch below
                // inserts a topic bean the same way.
                etContent.insert(listBean);
            } else if (requestCode == TEXT_STATE_TOPIC) {
                TopicBean.ListBean listBean = (TopicBean.ListBean) data.getSerializableExtra("listBean");
                etContent.insert(listBean);
            } else if (requestCode == TEXT_PERMISSIONS) {
                accessRight = data.getIntExtra("accessRight", 0);
                String permissions = data.getStringExtra("permissions");
                tvPermissions.setText(permissions);
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The picker result replaces the whole selection rather than adding to it, and the
                // grid is made visible first. If reading the result throws, the stack trace is
                // printed and a failure message asks the user to choose again.
                try {
                    recycler.setVisibility(View.VISIBLE);

                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    showFaild("存在损坏的图片，请重新选择");
                }
            }
        }
    }

    @OnClick({R.id.ll_notice, R.id.ll_topic, R.id.ll_permissions, R.id.ll_picture, R.id.ll_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_notice:
                Intent focusIntent = new Intent(TextStateActivity.this, FriendsActivity.class);
                startActivityForResult(focusIntent, TEXT_STATE_FOCUS);
                break;
            case R.id.ll_topic:
                Intent topicIntent = new Intent(TextStateActivity.this, TopicActivity.class);
                startActivityForResult(topicIntent, TEXT_STATE_TOPIC);
                break;
            case R.id.ll_permissions:
                Intent intent = new Intent(TextStateActivity.this, PermissionsActivity.class);
                intent.putExtra("accessRight", accessRight);
                startActivityForResult(intent, TEXT_PERMISSIONS);
                break;
            case R.id.ll_picture:
                openGallery(this,selectList);
                break;
            case R.id.ll_address:
                //检测权限
                RxPermissions permissions = new RxPermissions(this);
                // Coarse location permission is asked for each time the address row is tapped.
                // Location starts only if the permission is granted; otherwise a failure message
                // is shown.
                permissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    startLocation();
                                } else {
                                    showFaild("程序缺少定位权限，无法定位");
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 获取位置
     */
    private void startLocation() {
        // Each call creates a new AMap client set to one-shot, high-accuracy mode, so the listener
        // should get one fix per tap. The loading indicator shown here is hidden by
        // mLocationListener.
        AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationClient.setLocationListener(mLocationListener);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        showLoading();
    }

    /**
     * On the fix it hides the loading indicator and shows the POI name. stateWeibo later sends
     * whatever text the address view holds as the address.
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            hideLoading();
            String poiName = aMapLocation.getPoiName();
            tvAddress.setText(poiName);
        }
    };

    /**
     * 监听添加照片点击
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            openGallery(TextStateActivity.this,selectList);
        }
    };

    /**
     * 监听删除图片点击
     */
    private GridImageAdapter.onDelPicClickListener onDelPicClickListener = new GridImageAdapter.onDelPicClickListener() {
        @Override
        public void onDelPicClick(int position) {
            // Hides the grid when the adapter passes 0 and shows it for any other value.
            if (position == 0){
                recycler.setVisibility(View.GONE);
            }else {
                recycler.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Bottom dialog shown when leaving with unsent text or media. "Yes" saves a draft (status "1")
     * unless the trimmed text is empty, in which case it shows an error and only closes the
     * dialog. "No" closes the screen without saving, and the third button just dismisses the
     * dialog and keeps editing.
     */
    private void Draft() {
        NiceDialog.init()
                .setLayoutId(R.layout.report_draft_layout)
                .setConvertListener(new ViewConvertListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public void convertView(ViewHolder viewHolder, final BaseNiceDialog dialog) {
                        viewHolder.getView(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // The trim here means text made only of spaces counts as empty,
                                // while isDraftBox treats the same text as content. Spaces alone
                                // therefore open the dialog, but "yes" cannot save them.
                                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                                    showFaild("内容不能为空");
                                    dialog.dismiss();
                                } else {
                                    stateWeibo("1");
                                }
                            }
                        });

                        viewHolder.getView(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });

                        viewHolder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    private void setupTitle() {

    }

    /**
     * 发微博
     */
    final void stateWeibo(String statujs) {
        // Rejects empty text with a toast, and text over 160 characters of the formatted sequence
        // with a failure message; nothing is sent in either case.
        String content = etContent.getFormatCharSequence().toString();
        if (content.length() == 0) {
            ToastUtils.showShort("内容不能为空");
        } else {
            if (content.length() > 160) {
                showFaild("最多只能发160个字符");
            } else {
                List<LocalMedia> imagMediasList = adapter.getList();
                List<File> files = new ArrayList<>();
                // For each item, the compressed file is used when the item is marked compressed
                // and the original path otherwise, so the file list follows adapter order.
                for (LocalMedia media : imagMediasList) {
                    File file;
                    if (media.isCompressed()) {
                        file = new File(media.getCompressPath());
                    } else {
                        file = new File(media.getPath());
                    }
                    files.add(file);
                }
                String address = tvAddress.getText().toString();
                // The outcome comes back through onAddBlogSuccess for a publish or
                // onSaveDraftSuccess for a draft; both close the screen.
                mPresenter.addMicBlog(content, files, accessRight, address,statujs);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除所有缓存图
        PictureCompressUtil.deleteCache(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through isDraftBox instead of closing directly. super is never called and
        // every key returns false, so the activity's default key handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //弹出草稿箱
            isDraftBox();
        }
        return false;
    }

    private void isDraftBox() {
        // Closes at once only when there is no media and the untrimmed text is empty; any content,
        // even spaces, leads to the draft dialog.
        if (adapter.getList().size() == 0 && TextUtils.isEmpty(etContent.getText().toString())) {
            finish();
        } else {
            Draft();
        }
    }

    @Override
    public void onAddBlogSuccess() {
        finish();
        showSuccess("发布成功");
        // Posts a RefBlogListEvent on the shared RxEventBus so subscribers can reload their post
        // lists.
        RxEventBus.getInstance().post(new RefBlogListEvent());
    }

    @Override
    public void onSaveDraftSuccess() {
        finish();
    }

}
