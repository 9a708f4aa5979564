/*
 * Screen for composing an event post. The user enters a title and mention-capable content, then
 * picks start and end times, an attendee limit, an access level, a location and pictures; the send
 * button checks these before passing them to ActivityPresenter.seekActivity. Topic, friend and
 * access-level choices come back from other screens through onActivityResult, keyed by the
 * request-code constants. Picked media are held twice: selectList holds the LocalMedia that the
 * selector and the preview use, and mDataList wraps each one for the grid adapter; both lists are
 * rebuilt together after each gallery pick. Cancel, back and a successful post all close the
 * screen.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.ActionbarBaseActivity;
import com.galdarix.haiqu.bean.event.RefBlogListEvent;
import com.galdarix.haiqu.ui.alumni.Presenter.ActivityContract;
import com.galdarix.haiqu.ui.alumni.Presenter.ActivityPresenter;
import com.galdarix.haiqu.ui.alumni.adapter.FullyGridLayoutManager;
import com.galdarix.haiqu.ui.alumni.adapter.ImageAdapter;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;
import com.galdarix.haiqu.ui.my.bean.PictureType;
import com.galdarix.haiqu.utils.DateUtils;
import com.galdarix.haiqu.utils.PictureCompressUtil;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.widget.mentionedittext.edit.MentionEditText;
import com.galdarix.haiqu.widget.timepicker.builder.TimePickerBuilder;
import com.galdarix.haiqu.widget.timepicker.listener.OnTimeSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Function:发起活动
 */
public class ActivityActivity extends ActionbarBaseActivity<ActivityPresenter> implements ActivityContract.View {

    /**
     * Request codes for the friend (mention) picker, the topic picker and the access-level screen;
     * onActivityResult tells the three results apart by them.
     */
    private static final int TEXT_STATE_FOCUS = 10;
    private static final int TEXT_STATE_TOPIC = 11;
    private static final int TEXT_PERMISSIONS = 12;
    @BindView(R.id.tv_permissions)
    TextView tvPermissions;
    @BindView(R.id.et_hdTitle)
    EditText et_hdTitle;
    @BindView(R.id.et_hdContent)
    MentionEditText et_hdContent;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_max_num)
    EditText etMaxNum;
    @BindView(R.id.tv_single_selection)
    TextView tvSingleSelection;
    @BindView(R.id.tv_multi_selection)
    TextView tvMultiSelection;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Drawable choosedDrawable;
    private Drawable unChooseDrawable;
    /**
     * Formatted picker text, set in the same callback as startDate/endDate, so a non-empty string
     * means the matching Date is set too; seekVote relies on this before it compares times.
     */
    private String startDateStr;
    private String endDateStr;
    /**
     * Access level last returned by PermissionsActivity; it starts at 0 and is sent back to that
     * screen as its "accessRight" extra.
     */
    private int accessRight=0;
    /**
     * Grid items built from selectList, with each local pick wrapped as type 0.
     */
    private List<PictureType> mDataList = new ArrayList<>();
    private ImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Point-of-interest name from the last known location; it stays null if the location button is
     * never used or no location is known, and it is sent as it is.
     */
    private String address;
    private Date startDate;
    private Date endDate;
    private boolean singleSelection=true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity;
    }

    @Override
    protected void initInjector() {
        mPresenter=new ActivityPresenter();
    }

    @Override
    protected void initView() {
        addActionBar();
        init();
    }

    private void addActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View actionBarLayout = LayoutInflater.from(this).inflate(R.layout.actionbar_blog_actionbar, null);
        TextView tv_cancle = (TextView) actionBarLayout.findViewById(R.id.tv_cancle);
        TextView tv_send = (TextView) actionBarLayout.findViewById(R.id.tv_send);
        TextView tv_title = (TextView) actionBarLayout.findViewById(R.id.tv_title);
        // Cancel goes through saveDraftDialog, which only finishes the screen.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                saveDraftDialog();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The send button always passes "0" as the isDraft value.
                seekVote("0");
            }
        });
        tv_title.setText("发起活动");
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Without an action bar the custom layout is built but never installed, so its cancel and
        // send buttons cannot be reached.
        if (actionBar == null) {
            return;
        }
        actionBar.setCustomView(actionBarLayout, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.show();
        // GrowingIO tracking hooks for show()
        boolean tracked = false;
        // The tracked flag lets at most one of these agent hooks run for this show() call, checked
        // in the order dialog, toast, time picker dialog, popup menu.
        if (VdsAgent.isRightClass("android/support/v7/app/ActionBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) actionBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/support/v7/app/ActionBar", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) actionBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/support/v7/app/ActionBar", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) actionBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/support/v7/app/ActionBar", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) actionBar);
        }
    }

    private void init() {
        // Three-column vertical grid for the picked pictures; the adapter gets the same mDataList
        // instance that onActivityResult later refills.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new ImageAdapter(this, mListener);
        adapter.setList(mDataList);
        recyclerView.setAdapter(adapter);
        // The compressed-image cache is cleared when the screen starts and again in onDestroy.
        PictureCompressUtil.deleteCache(this);
    }

    @OnClick({R.id.ll_permissions, R.id.ll_topic, R.id.ll_notice, R.id.ll_location, R.id.ll_picture, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_multi_selection, R.id.tv_single_selection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_permissions:
                Intent intent = new Intent(this, PermissionsActivity.class);
                intent.putExtra("accessRight",accessRight);
                startActivityForResult(intent, TEXT_PERMISSIONS);
                break;
            case R.id.ll_topic:
                //话题
                if (et_hdTitle.hasFocus()) return;
                startActivityForResult(new Intent(this, TopicActivity.class), TEXT_STATE_TOPIC);
                break;
            case R.id.ll_notice:
                //@我
                if (et_hdTitle.hasFocus()) return;
                startActivityForResult(new Intent(this, FriendsActivity.class), TEXT_STATE_FOCUS);
                break;
            case R.id.ll_location:
                // Only the last known location is read, with no new location request; when none is
                // cached, the address and its label keep their earlier values.
                AMapLocationClient mapLocationClient = new AMapLocationClient(getApplicationContext());
                AMapLocation aMapLocation = mapLocationClient.getLastKnownLocation();
                if (aMapLocation != null) {
                    address = aMapLocation.getPoiName();
                    tvAddress.setText(address);
                }
                break;
            case R.id.ll_picture:
                openGallery(this,selectList);
                break;
            case R.id.tv_start_date:
            case R.id.tv_end_date:
                // Both date fields share one picker; the keyboard is hidden first, using tvAddress
                // for the window token.
                hideKeyboard(tvAddress);
                pickerTime(view);
                break;
            case R.id.tv_single_selection:
                singleSelection=true;
                swichVoteOption();
                break;
            case R.id.tv_multi_selection:
                singleSelection=false;
                swichVoteOption();
                break;
        }
    }

    private void swichVoteOption() {
        if (singleSelection) {
            tvSingleSelection.setCompoundDrawables(choosedDrawable, null, null, null);
            tvMultiSelection.setCompoundDrawables(unChooseDrawable, null, null, null);
        } else {
            tvSingleSelection.setCompoundDrawables(unChooseDrawable, null, null, null);
            tvMultiSelection.setCompoundDrawables(choosedDrawable, null, null, null);
        }
    }

    private void pickerTime(final View view) {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextView textView = (TextView) v;
                String dateStr = DateUtils.format(date, "yyyy-MM-dd HH:mm");
                textView.setText(dateStr);
                // The id of v decides which pair of fields is set; the text and the Date are
                // stored together so that seekVote can check the string and then compare the
                // dates.
                switch (v.getId()) {
                    case R.id.tv_start_date:
                        startDateStr = dateStr;
                        startDate=date;
                        break;
                    case R.id.tv_end_date:
                        endDateStr = dateStr;
                        endDate=date;
                        break;
                }
            }
        });
        builder.setType(new boolean[]{true, true, true, true, true, false}).build().show(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and all fields stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == TEXT_STATE_FOCUS) {
                FriendsBean.ListBean serializableExtra = (FriendsBean.ListBean) data.getSerializableExtra("listBean");
                // The chosen friend is inserted into the content editor as a mention; a chosen
                // topic is inserted the same way below.
                et_hdContent.insert(serializableExtra);
            } else if (requestCode == TEXT_STATE_TOPIC) {
                TopicBean.ListBean serializableExtra = (TopicBean.ListBean) data.getSerializableExtra("listBean");
                et_hdContent.insert(serializableExtra);
            } else if (requestCode == TEXT_PERMISSIONS) {
                // Defaults to 0 when the extra is absent; the label shows the text that the
                // permissions screen returned.
                accessRight=data.getIntExtra("accessRight",0);
                tvPermissions.setText(data.getStringExtra("permissions"));
            }else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                try {
                    recyclerView.setVisibility(View.VISIBLE);
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // Each gallery result replaces the whole selection, and mDataList is rebuilt
                    // in the same order, so grid positions match selectList indexes.
                    selectList.clear();
                    selectList.addAll(list);
                    mDataList.clear();
                    for (LocalMedia media : selectList) {
                        PictureType pictureType = new PictureType();
                        pictureType.setType(0);
                        pictureType.setLocalMedia(media);
                        mDataList.add(pictureType);
                    }
                    adapter.setList(mDataList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any failure while reading the result is reported as a damaged picture, and
                    // the grid keeps whatever the lists held when the error happened.
                    e.printStackTrace();
                    showFaild("存在损坏的图片，请重新选择");
                }
            }
        }
    }



    private ImageAdapter.ImageAdapterListener mListener = new ImageAdapter.ImageAdapterListener() {
        @Override
        public void onDelPicClick(PictureType type, int position) {
            // Only type 0 items wrap a LocalMedia taken from selectList, so only those are removed
            // from it, which keeps the selection in step with the grid.
            if (type.getType() == 0) {
                selectList.remove(type.getLocalMedia());
            }
            if (position==0) {
                recyclerView.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(int position, View v) {
            // position is used as an index into selectList; this works because mDataList is built
            // from selectList in the same order.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                // Only the three media kinds handled below open a preview; any other kind does
                // nothing.
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(ActivityActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(ActivityActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(ActivityActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        }

        @Override
        public void onAddPicClick() {
            // The current selectList is passed to openGallery, and the new pick comes back through
            // onActivityResult under PictureConfig.CHOOSE_REQUEST.
            openGallery(ActivityActivity.this, selectList);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through saveDraftDialog; super is never called, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftDialog();
        }
        return false;
    }

    private void saveDraftDialog() {
        finish();
    }

    private void seekVote(String isDraft) {
        String titleStr = et_hdTitle.getText().toString();
        // Checks run in this order and stop at the first failure, each with its own message; the
        // content text is read but may be empty.
        if (TextUtils.isEmpty(titleStr)) {
            showFaild("标题不能为空");
            return;
        }
        CharSequence charSequence = et_hdContent.getFormatCharSequence();
        String contentStr = charSequence.toString();
        if (TextUtils.isEmpty(startDateStr)) {
            showFaild("请选择活动开始时间");
            return;
        }
        if (TextUtils.isEmpty(endDateStr)) {
            showFaild("请选择活动结束时间");
            return;
        }
        Date now=new Date();
        // Equal times are rejected too: a start and an end both at 10:00 fail here.
        if (startDate.getTime()>=endDate.getTime()) {
            showFaild("结束时间必须大于开始时间");
            return;
        }
        // The end must still lie in the future, but the start may already be past.
        if (now.getTime()>=endDate.getTime()) {
            showFaild("结束时间必须大于当前时间");
            return;
        }
        String maxNumStr= etMaxNum.getText().toString().trim();
        if (TextUtils.isEmpty(maxNumStr)) {
            showFaild("请输入活动最大人数");
            return;
        }
        // The limit must be a whole number above zero, so 0 or a negative value is rejected below.
        int maxNumInt=Integer.parseInt(maxNumStr);
        if (maxNumInt<=0) {
            showFaild("活动人数必须大于0");
            return;
        }
        List<File> fileList = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // Uses the compressed file when the selector made one, and the original path
            // otherwise.
            fileList.add(new File(media.isCompressed() ? media.getCompressPath() : media.getPath()));
        }
        mPresenter.seekActivity(titleStr,contentStr,fileList,startDate,endDate,maxNumInt,accessRight,address,isDraft);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureCompressUtil.deleteCache(this);
    }

    @Override
    public void onSeekVoteSuccess() {
        showSuccess("发布成功");
        // Posting RefBlogListEvent lets any subscribed blog list reload before this screen closes.
        RxEventBus.getInstance().post(new RefBlogListEvent());
        finish();
    }

    /**
     * hideSoftInputFromWindow needs the window token of a view in this window, so any attached
     * view works, which is why tvAddress serves for both date fields.
     */
    private void hideKeyboard(View textView) {
        InputMethodManager imm = (InputMethodManager) (textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0); //隐藏键盘
        }
    }
}
