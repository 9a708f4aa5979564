/*
 * Builds a screen for writing a vote post, either from scratch or prefilled from an OrgBlogBean
 * passed in the intent, and hands the result to VotePresenter either to publish it or to save it
 * as a draft. initInjector reads the intent before initView runs, and initView creates the image
 * adapter before setupData fills the form, because setupData notifies that adapter. Pictures are
 * kept in three lists: remote URLs from the existing post, local media picked in this session, and
 * the combined list the grid displays. The cancel button and the back key both go through the
 * draft dialog, and the send button goes through seekVote's validation. The presenter reports back
 * through onSeekVoteSuccess or onSaveDraftSuccess, and both close the screen.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.ActionbarBaseActivity;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.event.RefBlogListEvent;
import com.galdarix.haiqu.ui.alumni.Presenter.VoteContract;
import com.galdarix.haiqu.ui.alumni.Presenter.VotePresenter;
import com.galdarix.haiqu.ui.alumni.adapter.FullyGridLayoutManager;
import com.galdarix.haiqu.ui.alumni.adapter.ImageAdapter;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;
import com.galdarix.haiqu.ui.my.bean.PictureType;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.DateUtils;
import com.galdarix.haiqu.utils.PictureCompressUtil;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.utils.SpecialCharUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.VoteOptionLinearLayout;
import com.galdarix.haiqu.widget.imageDialog.RxDialogScaleView;
import com.galdarix.haiqu.widget.mentionedittext.edit.MentionEditText;
import com.galdarix.haiqu.widget.timepicker.builder.TimePickerBuilder;
import com.galdarix.haiqu.widget.timepicker.listener.OnTimeSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoteActivity extends ActionbarBaseActivity<VotePresenter> implements VoteContract.View{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.ll_option)
    VoteOptionLinearLayout llOption;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.et_max_num)
    EditText etMaxNum;
    @BindView(R.id.tv_single_selection)
    TextView tvSingleSelection;
    @BindView(R.id.tv_multi_selection)
    TextView tvMultiSelection;
    @BindView(R.id.tv_permissions)
    TextView tvPermissions;

    /**
     * Visibility code sent with the post; setupData labels 0, 2, 3 and 4, and the permissions
     * screen can return any value through onActivityResult.
     */
    private int accessRight = 0;
    /**
     * Check and empty-circle icons swapped between the single and multi selection labels by
     * swichVoteOption; their bounds are set once in initView because setCompoundDrawables needs
     * them.
     */
    private Drawable choosedDrawable, unChooseDrawable;
    /**
     * True sends a single-choice vote; it is loaded from the post as multiSelection == 0.
     */
    private boolean singleSelection = true;
    /**
     * Both stay null until picked or loaded, and seekVote refuses to publish while either is null.
     */
    private Date startDate, endDate;
    /**
     * Non-null only when editing; its blog id is passed to the presenter so the post is updated
     * instead of created.
     */
    private OrgBlogBean mOrgBlog;
    private ImageAdapter adapter;
    /**
     * What the grid shows: remote pictures first, then local ones, rebuilt after each gallery
     * result.
     */
    private List<PictureType> mDataList = new ArrayList<>();
    /**
     * Local files picked in the gallery; it is also handed back to the gallery so earlier picks
     * stay selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Pictures already uploaded (type 1), sent back as a comma-joined URL string; their count
     * lowers the gallery limit below 9.
     */
    private List<PictureType> mRemotePic = new ArrayList<>();
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * POI name of the last known location, or null if the location row was never tapped or no fix
     * was known.
     */
    private String address;
    /**
     * Request codes that tell onActivityResult which child screen returned.
     */
    private static final int TEXT_STATE_FOCUS = 10;
    private static final int TEXT_STATE_TOPIC = 11;
    private static final int TEXT_PERMISSIONS = 12;


    @Override
    protected void initInjector() {
        mPresenter = new VotePresenter();
        mOrgBlog = (OrgBlogBean) getIntent().getSerializableExtra("OrgBlogBean");
    }

    /**
     * Runs after initInjector, so mOrgBlog is already read when setupData uses it.
     */
    @Override
    protected void initView() {
        addActionBar();

        choosedDrawable = getResources().getDrawable(R.drawable.icon_choosed);
        choosedDrawable.setBounds(0, 0, choosedDrawable.getMinimumWidth(), choosedDrawable.getMinimumHeight());
        unChooseDrawable = getResources().getDrawable(R.drawable.icon_unchoose);
        unChooseDrawable.setBounds(0, 0, unChooseDrawable.getMinimumWidth(), unChooseDrawable.getMinimumHeight());

        init();
        setupData();
    }

    /**
     * Swaps the default action bar title for a custom bar with cancel, send and a fixed title; if
     * there is no action bar, the bar is inflated but never shown.
     */
    private void addActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View bar = LayoutInflater.from(this).inflate(R.layout.actionbar_blog_actionbar, null);
        TextView cancel = bar.findViewById(R.id.tv_cancle);
        TextView send = bar.findViewById(R.id.tv_send);
        TextView title = bar.findViewById(R.id.tv_title);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraftDialog();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekVote();
            }
        });
        title.setText("发起投票");
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (actionBar == null) return;
        actionBar.setCustomView(bar, params);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.show();
    }

    /**
     * Lays pictures out three per row and shares mDataList with the adapter, so later changes to
     * that list show after a notify call.
     */
    private void init() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new ImageAdapter(this, mListener);
        adapter.setList(mDataList);
        recyclerView.setAdapter(adapter);
        // Clears leftover compressed images from the cache before any new pick; onDestroy clears
        // it again.
        PictureCompressUtil.deleteCache(this);
    }

    /**
     * Prefills the form when editing and returns at once for a new vote, leaving every field at
     * its default.
     */
    @SuppressLint("SetTextI18n")
    private void setupData() {
        if (mOrgBlog == null) return;
        List<String> filepaths = CommonUtils.parsePicUrl(mOrgBlog.getPicUrl());
        mRemotePic.clear();
        mDataList.clear();
        // Each saved URL becomes a type 1 entry, which the delete, preview and submit code treat
        // as remote.
        for (String filepath : filepaths) {
            PictureType pc = new PictureType();
            pc.setType(1);
            pc.setPicUrl(filepath);
            mRemotePic.add(pc);
        }
        mDataList.addAll(mRemotePic);
        if (mDataList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

        accessRight = mOrgBlog.getAccessRight();
        // Codes without a case here, such as 1, leave the label as the layout set it while
        // accessRight still holds the loaded value.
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
        // Option names are copied in order into the option editor; a null list leaves it
        // untouched.
        List<OrgBlogBean.ActSelectBean> actSelect = mOrgBlog.getActSelect();
        if (actSelect != null) {
            List<String> options = new ArrayList<>();
            for (OrgBlogBean.ActSelectBean bean : actSelect) {
                options.add(bean.getSelectName());
            }
            llOption.setData(options);
        }
        OrgBlogBean.ActInfoBean actInfo = mOrgBlog.getActInfo();
        // Without activity info, title, description, selection mode, max voters and dates all stay
        // at their defaults.
        if (actInfo == null) return;
        String title = actInfo.getActTitle();
        etTitle.setText(title);
        String desc = actInfo.getActDesc();
        etContent.setText(desc);
        // The plain text set just above is replaced by a spannable built from the same
        // description, so mentions and topics appear styled in the editor.
        CharSequence charSequence = SpecialCharUtils.foregroundSpannable(VoteActivity.this, desc, null);
        etContent.setText(charSequence);

        singleSelection = actInfo.getMultiSelection() == 0 ? true : false;
        swichVoteOption();
        // The int is turned into text by concatenation, so a loaded 50 shows as "50".
        etMaxNum.setText(actInfo.getMaxPnum() + "");

        String startTime = actInfo.getStartTime();
        if (!TextUtils.isEmpty(startTime)) {
            // Stored times carry seconds, but they are shown to the minute, matching what the time
            // picker writes.
            startDate = DateUtils.parse(startTime, "yyyy-MM-dd HH:mm:ss");
            tvStartDate.setText(DateUtils.format(startDate, "yyyy-MM-dd HH:mm"));
        }
        String endTime = actInfo.getEndTime();
        if (!TextUtils.isEmpty(endTime)) {
            endDate = DateUtils.parse(endTime, "yyyy-MM-dd HH:mm:ss");
            tvEndDate.setText(DateUtils.format(endDate, "yyyy-MM-dd HH:mm"));
        }
    }

    /**
     * Callbacks from the picture grid; type 1 marks a remote picture and any other type a local
     * pick.
     */
    private ImageAdapter.ImageAdapterListener mListener = new ImageAdapter.ImageAdapterListener() {

        @Override
        public void onDelPicClick(PictureType pc, int pos) {
            if (pc.getType() == 1) {
                mRemotePic.remove(pc);
            } else {
                selectList.remove(pc.getLocalMedia());
            }
            // The grid is hidden only when the removed item was at position 0, whatever the list
            // size.
            if (pos == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(int position, View v) {
            //预览图片
            PictureType pc = mDataList.get(position);
            RxDialogScaleView dialog = new RxDialogScaleView(mContext);
            if (pc.getType() == 1) {
                dialog.setImageUrl(pc.getPicUrl());
            } else {
                dialog.setImagePath(pc.getLocalMedia().getPath());
            }
            dialog.show();
        }

        @Override
        public void onAddPicClick() {
            // Limits the gallery so remote and local pictures together stay within 9, e.g. 4
            // remote pictures allow 5 picks.
            int maxSelectNum = 9 - mRemotePic.size();
            openGallery(VoteActivity.this, selectList, maxSelectNum);
        }
    };

    /**
     * One handler for every tappable row, told apart by view id.
     */
    @OnClick({R.id.tv_start_date, R.id.tv_end_date,
            R.id.ll_permissions, R.id.ll_picture,
            R.id.tv_single_selection, R.id.tv_multi_selection,
            R.id.ll_notice, R.id.ll_topic, R.id.ll_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:
            case R.id.tv_end_date:
                pickerTime(view);
                break;
            case R.id.ll_permissions:
                Intent intent = new Intent(this, PermissionsActivity.class);
                // The current code is passed in so the permissions screen can start on it; the
                // choice comes back under TEXT_PERMISSIONS.
                intent.putExtra("accessRight", accessRight);
                startActivityForResult(intent, TEXT_PERMISSIONS);
                break;
            case R.id.ll_picture:
                // Unlike the grid's add button, this row opens the gallery only while the limit is
                // above zero, so 9 remote pictures block it.
                int maxSelectNum = 9 - mRemotePic.size();
                if (maxSelectNum > 0)
                    openGallery(this, selectList, maxSelectNum);
                break;
            case R.id.tv_single_selection:
                singleSelection = true;
                swichVoteOption();
                break;
            case R.id.tv_multi_selection:
                singleSelection = false;
                swichVoteOption();
                break;
            case R.id.ll_notice:
                startActivityForResult(new Intent(this, FriendsActivity.class), TEXT_STATE_FOCUS);
                break;
            case R.id.ll_topic:
                startActivityForResult(new Intent(this, TopicActivity.class), TEXT_STATE_TOPIC);
                break;
            case R.id.ll_location:
                // Reads only the cached last fix and starts no new lookup; if no fix is known,
                // address and its label stay as they were.
                AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
                AMapLocation lastKnownLocation = locationClient.getLastKnownLocation();
                if (lastKnownLocation != null) {
                    address = lastKnownLocation.getPoiName();
                    tvAddress.setText(address);
                }
                break;
        }

    }

    /**
     * Shows which selection mode is active by moving the check icon between the two labels.
     */
    private void swichVoteOption() {
        if (singleSelection) {
            tvSingleSelection.setCompoundDrawables(choosedDrawable, null, null, null);
            tvMultiSelection.setCompoundDrawables(unChooseDrawable, null, null, null);
        } else {
            tvSingleSelection.setCompoundDrawables(unChooseDrawable, null, null, null);
            tvMultiSelection.setCompoundDrawables(choosedDrawable, null, null, null);
        }
    }

    /**
     * Opens a time picker anchored to the tapped date label; the same view is handed back to the
     * callback.
     */
    private void pickerTime(final View view) {
        // The callback casts the returned view to a TextView and uses its id to choose which date
        // to store, so it depends on getting the view passed to show; setType's flags enable the
        // first five fields and leave out the last, matching the minute-level format.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextView tv = (TextView) v;
                tv.setText(DateUtils.format(date, "yyyy-MM-dd HH:mm"));
                switch (v.getId()) {
                    case R.id.tv_start_date:
                        startDate = date;
                        break;
                    case R.id.tv_end_date:
                        endDate = date;
                        break;
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .build()
                .show(view);//弹出时间选择器
    }

    /**
     * Handles every child screen and the gallery; results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == TEXT_STATE_FOCUS) {
                // Friend and topic selections are both inserted into the description at the cursor
                // as mention items.
                FriendsBean.ListBean listBean = (FriendsBean.ListBean) data.getSerializableExtra("listBean");
                etContent.insert(listBean);
            } else if (requestCode == TEXT_STATE_TOPIC) {
                TopicBean.ListBean listBean = (TopicBean.ListBean) data.getSerializableExtra("listBean");
                etContent.insert(listBean);
            } else if (requestCode == TEXT_PERMISSIONS) {
                // Stores the chosen code, defaulting to 0 if missing, and shows the label text
                // sent back with it.
                accessRight = data.getIntExtra("accessRight", 0);
                String permissions = data.getStringExtra("permissions");
                tvPermissions.setText(permissions);
            } else if (requestCode == 188) {
                try {
                    recyclerView.setVisibility(View.VISIBLE);
                    List<LocalMedia> idxphotos = PictureSelector.obtainMultipleResult(data);

                    // The result is the full local selection, so it replaces selectList, and
                    // mDataList is rebuilt as remote pictures followed by one type 0 entry per
                    // local file.
                    selectList.clear();
                    selectList.addAll(idxphotos);
                    mDataList.clear();
                    mDataList.addAll(mRemotePic);
                    for (LocalMedia media : selectList) {
                        PictureType pc = new PictureType();
                        pc.setType(0);
                        pc.setLocalMedia(media);
                        mDataList.add(pc);
                    }
                    adapter.setList(mDataList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    showFaild("存在损坏的图片，请重新选择");
                }
            }
        }
    }


    /**
     * The back key opens the same draft dialog as the cancel button, and every key returns false
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftDialog();
        }
        return false;
    }

    /**
     * Closes at once if nothing was entered; otherwise a bottom dialog offers to save a draft,
     * leave without saving, or stay.
     */
    private void saveDraftDialog() {
        if(checkDataEmpty()){
            finish();
            return;
        }
        NiceDialog.init()
                .setLayoutId(R.layout.report_draft_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.getView(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A draft also needs a title; if it is empty the dialog closes and
                                // the screen stays open.
                                if(TextUtils.isEmpty(etTitle.getText().toString())){
                                    showFaild("标题不能为空");
                                    dialog.dismiss();
                                }else{
                                    saveVoteDraft();
                                }
                            }
                        });
                        holder.getView(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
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

    /**
     * True only if the title, the formatted description, the option list and the local picks are
     * all empty; remote pictures are not counted.
     */
    private boolean checkDataEmpty() {
        String title = etTitle.getText().toString();
        String content = etContent.getFormatCharSequence().toString();
        List<String> options = llOption.getOptionList();
        return TextUtils.isEmpty(title) &&
                TextUtils.isEmpty(content) &&
                options.size() == 0 &&
                selectList.size() == 0;
    }

    /**
     * Sends the form as a draft (flag "1") without seekVote's checks, so dates may be null and
     * options empty.
     */
    private void saveVoteDraft() {
        String title = etTitle.getText().toString();
        String content = etContent.getFormatCharSequence().toString();
        List<String> options = llOption.getOptionList();
        String maxNum = etMaxNum.getText().toString().trim();
        // An empty or non-numeric max voters value is sent as 0 because the parse error is
        // swallowed.
        int pnum = 0;
        try {
            pnum = Integer.parseInt(maxNum);
        } catch (Exception e) {
        }

        // Joins remote URLs with commas and drops the trailing one, e.g. "a" and "b" give "a,b,",
        // then "a,b"; no remote pictures give "".
        StringBuilder builder = new StringBuilder();
        for (PictureType pc : mRemotePic) {
            builder.append(pc.getPicUrl());
            builder.append(",");
        }
        String picurl = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        List<File> photos = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // Uploads the compressed copy when the gallery made one, else the original file.
            File file = media.isCompressed() ? new File(media.getCompressPath()) : new File(media.getPath());
            photos.add(file);
        }
        // Passes the blog id when editing and null for a new post.
        mPresenter.seekVote(title, content, picurl, photos, options, startDate,
                endDate, singleSelection, pnum, accessRight, address, "1",
                mOrgBlog == null ? null : mOrgBlog.getBlogId());
    }

    /**
     * Checks the form in order and stops at the first failure with a message: title, at least one
     * option, both dates, start before end, end in the future, then max voters as a positive
     * integer.
     */
    private void seekVote() {
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showFaild("标题不能为空");
            return;
        }
        String content = etContent.getFormatCharSequence().toString();
        List<String> options = llOption.getOptionList();
        if (options.size() == 0) {
            showFaild("请填写投票选项");
            return;
        }
        if (startDate == null) {
            showFaild("请选择投票开始时间");
            return;
        }
        if (endDate == null) {
            showFaild("请选择投票结束时间");
            return;
        }
        // Equal start and end times fail too, since the check is >=.
        if (startDate.getTime() >= endDate.getTime()) {
            showFaild("结束时间必须大于开始时间");
            return;
        }
        Date currentTime = new Date();
        if (currentTime.getTime() >= endDate.getTime()) {
            showFaild("结束时间必须大于当前时间");
            return;
        }
        String maxNum = etMaxNum.getText().toString().trim();
        if (TextUtils.isEmpty(maxNum)) {
            showFaild("请输入投票最大人数");
            return;
        }
        int pnum;
        // Text too large for an int, or otherwise not a number, gives the same message as an empty
        // field.
        try {
            pnum = Integer.parseInt(maxNum);
        } catch (NumberFormatException e) {
            showFaild("请输入投票最大人数");
            return;
        }
        if (pnum <= 0) {
            showFaild("投票人数必须大于0");
            return;
        }

        // Pictures are built the same way as in saveVoteDraft, then everything is sent with flag
        // "0" to publish.
        StringBuilder builder = new StringBuilder();
        for (PictureType pc : mRemotePic) {
            builder.append(pc.getPicUrl());
            builder.append(",");
        }
        String picurl = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        List<File> photos = new ArrayList<>();
        for (LocalMedia media : selectList) {
            File file = media.isCompressed() ? new File(media.getCompressPath()) : new File(media.getPath());
            photos.add(file);
        }
        mPresenter.seekVote(title, content, picurl, photos, options, startDate,
                endDate, singleSelection, pnum, accessRight, address, "0",
                mOrgBlog == null ? null : mOrgBlog.getBlogId());
    }

    /**
     * Removes compressed copies once the screen is gone, whether or not they were uploaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureCompressUtil.deleteCache(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote;
    }

    /**
     * After publishing, an event tells blog lists to refresh before the screen closes.
     */
    @Override
    public void onSeekVoteSuccess() {
        showSuccess("发布成功");
        RxEventBus.getInstance().post(new RefBlogListEvent());
        finish();
    }

    @Override
    public void onSaveDraftSuccess() {
        showSuccess("保存成功");
        finish();
    }
}
