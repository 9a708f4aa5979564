/*
 * Edits an existing blog post or draft passed in as an OrgBlogBean extra: its text, pictures,
 * access right and address are prefilled, then sent to the presenter either to publish or to save
 * as a draft. Pictures live in two lists: mRemotePic holds URLs already on the post and selectList
 * holds images picked from the gallery. mDataList joins them, remote first, for the grid adapter.
 * The friend, topic, permission and gallery screens are opened for a result and handled in
 * onActivityResult by request code. Leaving with content prompts a draft dialog, and the
 * presenter's success callbacks close the screen.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.ActionbarBaseActivity;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.event.RefBlogListEvent;
import com.galdarix.haiqu.ui.alumni.Presenter.TextStateContract;
import com.galdarix.haiqu.ui.alumni.Presenter.TextStatePresenter;
import com.galdarix.haiqu.ui.alumni.adapter.FullyGridLayoutManager;
import com.galdarix.haiqu.ui.alumni.adapter.ImageAdapter;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;
import com.galdarix.haiqu.ui.my.bean.PictureType;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.PictureCompressUtil;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.utils.SpecialCharUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.imageDialog.RxDialogScaleView;
import com.galdarix.haiqu.widget.mentionedittext.edit.MentionEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditDraftsBlogActivity extends ActionbarBaseActivity<TextStatePresenter>
        implements TextStateContract.View {

  /**
   * Request codes passed to startActivityForResult so onActivityResult can tell which screen
   * answered.
   */
  private static final int TEXT_STATE_FOCUS = 10;
  private static final int TEXT_STATE_TOPIC = 11;
  private static final int TEXT_PERMISSIONS = 12;
  private ImageAdapter adapter;
  @BindView(R.id.et_content)
  MentionEditText etContent;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.tv_permissions)
  TextView tvPermissions;
  @BindView(R.id.recycler)
  RecyclerView recycler;
  // 访问权限(0：所有人可访问 2：仅好友可访问 3：仅校友可访问 4:仅自己可访问)
  private int accessRight = 0;
  private AMapLocationClient locationClient = null;
  @BindView(R.id.tv_current_length)
  TextView tvCurLength;
  /**
   * Pictures shown in the grid, remote entries first, then local ones; the same list object is
   * given to the adapter in init and is cleared and refilled in place.
   */
  private List<PictureType> mDataList;
  /**
   * Pictures already on the post, as type 1 entries holding a URL; they count against the
   * nine-picture limit and are sent back as one comma-joined string.
   */
  private List<PictureType> mRemotePic = new ArrayList<>();
  /**
   * Gallery picks; passed back into the picker so earlier picks stay selected, and replaced
   * wholesale by each picker result.
   */
  private List<LocalMedia> selectList = new ArrayList<>();
  private OrgBlogBean mOrgBlog;

  private ImageAdapter.ImageAdapterListener imageAdapterListener = new ImageAdapter
          .ImageAdapterListener() {

    @Override
    public void onDelPicClick(PictureType listBean, int position) {
      // Type 1 marks a remote picture, so the entry leaves mRemotePic; otherwise its LocalMedia
      // leaves selectList.
      if (listBean.getType() == 1) {
        mRemotePic.remove(listBean);
      } else {
        selectList.remove(listBean.getLocalMedia());
      }
      if (position == 0) {
        recycler.setVisibility(View.GONE);
      } else {
        recycler.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onItemClick(int position, View v) {
      // Position indexes the combined list, so remote pictures come before local ones here too.
      PictureType item = mDataList.get(position);
      RxDialogScaleView scaleView = new RxDialogScaleView(mContext);
      if (item.getType() == 1) {
        scaleView.setImageUrl(item.getPicUrl());
      } else {
        scaleView.setImagePath(item.getLocalMedia().getPath());
      }
      scaleView.show();
    }

    @Override
    public void onAddPicClick() {
      // The cap leaves room for the remote pictures: with 3 already on the post, at most 9 - 3 = 6
      // can be picked.
      openGallery(EditDraftsBlogActivity.this,
              selectList, 9 - mRemotePic.size());
    }
  };

  @Override
  protected void initInjector() {
    mPresenter = new TextStatePresenter();
    // Created here so setupTitle, run from initView, can read the last known location.
    locationClient = new AMapLocationClient(getApplicationContext());
    mDataList = new ArrayList<>();
  }

  /**
   * 初始化顶部 ActionBar
   */
  private void addActionBar() {
    ActionBar mActionBar = getSupportActionBar();
    View mView = LayoutInflater.from(this).inflate(R.layout.actionbar_blog_actionbar, null);
    TextView tvCancle = (TextView) mView.findViewById(R.id.tv_cancle);
    TextView tvSend = (TextView) mView.findViewById(R.id.tv_send);
    TextView tvTitle = (TextView) mView.findViewById(R.id.tv_title);

    tvCancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isDraftBox();
      }
    });
    tvSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Type "0" is the send path; the draft dialog passes "1" instead, and the presenter
        // receives the value unchanged.
        stateWeibo("0");
      }
    });

    tvTitle.setText("发状态");

    ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

    if (mActionBar != null) {
      mActionBar.setCustomView(mView, layoutParams);
      mActionBar.setDisplayShowCustomEnabled(true);
      mActionBar.setDisplayShowTitleEnabled(false);
      mActionBar.setDisplayHomeAsUpEnabled(false);
      mActionBar.setHomeButtonEnabled(false);
      mActionBar.show();
    }
  }

  @Override
  protected void initView() {
    // init must run before setContent, because setContent calls adapter.notifyDataSetChanged and
    // the adapter is created in init.
    addActionBar();
    setupTitle();
    init();
    setContent();
    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      @SuppressLint("SetTextI18n")
      public void afterTextChanged(Editable s) {
        // The counter measures the raw editor text and turns red above 160 characters, the same
        // number stateWeibo checks.
        int size = s.toString().length();
        if (size > 160) {
          tvCurLength.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
          tvCurLength.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        tvCurLength.setText(size + "");
      }
    });
  }

  @SuppressLint("SetTextI18n")
  private void setContent() {
    // Without a post to edit there is nothing to show, so the screen closes; the return keeps the
    // rest from reading a null bean.
    mOrgBlog = (OrgBlogBean) getIntent().getSerializableExtra("OrgBlogBean");
    if (mOrgBlog == null) {
      finish();
      return;
    }
    String descr = mOrgBlog.getContent();
    etContent.setText(descr);
    tvCurLength.setText(descr.length() + "");
    // Replaces the plain text with the spannable SpecialCharUtils builds from the same content;
    // the counter above keeps the plain length.
    etContent.setText(SpecialCharUtils.foregroundSpannable(this, descr, null));

    // Each URL parsed from the bean's picture field becomes a type 1 entry, so the grid shows only
    // remote pictures until the gallery returns.
    List<String> urls = CommonUtils.parsePicUrl(mOrgBlog.getPicUrl());
    mRemotePic.clear();
    mDataList.clear();
    for (String url : urls) {
      PictureType pictureType = new PictureType();
      pictureType.setType(1);
      pictureType.setPicUrl(url);
      mRemotePic.add(pictureType);
    }

    mDataList.addAll(mRemotePic);
    if (mDataList.size() == 0) {
      recycler.setVisibility(View.GONE);
    } else {
      recycler.setVisibility(View.VISIBLE);
      adapter.notifyDataSetChanged();
    }

    accessRight = mOrgBlog.getAccessRight();
    // A value other than 0, 2, 3 or 4 leaves the label as the layout set it, while accessRight
    // still holds that value.
    switch (accessRight) {
      // 访问权限(0：所有人可访问 2：仅好友可访问 3：仅校友可访问 4:仅自己可访问)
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
  }

  private void init() {
    FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager
            .VERTICAL, false);
    recycler.setLayoutManager(manager);
    adapter = new ImageAdapter(this, imageAdapterListener);
    adapter.setList(mDataList);

    recycler.setAdapter(adapter);
    // Clears the compression cache left from earlier use; onDestroy clears it again when the
    // screen goes away.
    PictureCompressUtil.deleteCache(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are ignored, so data is read only when a screen answered with RESULT_OK.
    if (resultCode == RESULT_OK) {
      if (requestCode == TEXT_STATE_FOCUS) {
        FriendsBean.ListBean resultBean =
                (FriendsBean.ListBean) data.getSerializableExtra("listBean");
        // The friend chosen on FriendsActivity goes to the editor's insert; the topic branch below
        // does the same with a TopicBean entry.
        etContent.insert(resultBean);
      } else if (requestCode == TEXT_STATE_TOPIC) {
        TopicBean.ListBean resultBean =
                (TopicBean.ListBean) data.getSerializableExtra("listBean");
        etContent.insert(resultBean);
      } else if (requestCode == TEXT_PERMISSIONS) {
        // Falls back to 0 if the extra is missing; the label uses the returned text instead of the
        // switch in setContent.
        accessRight = data.getIntExtra("accessRight", 0);
        tvPermissions.setText(data.getStringExtra("permissions"));
      } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
        recycler.setVisibility(View.VISIBLE);
        List<LocalMedia> p = PictureSelector.obtainMultipleResult(data);
        // The picker returns the whole selection, earlier picks included, so selectList is
        // replaced rather than added to. mDataList is then rebuilt as the remote pictures followed
        // by one type 0 entry per pick.
        selectList.clear();
        selectList.addAll(p);

        mDataList.clear();
        mDataList.addAll(mRemotePic);
        for (LocalMedia media : selectList) {
          PictureType pictureType = new PictureType();
          pictureType.setType(0);
          pictureType.setLocalMedia(media);
          mDataList.add(pictureType);
        }

        adapter.setList(mDataList);
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * 初始化定位
   */
  private void setupTitle() {
    // Reads only the cached fix and starts no location request. When there is none, the label
    // keeps its layout text, and that text is what stateWeibo sends as the address.
    AMapLocation aMapLocation = locationClient.getLastKnownLocation();
    if (aMapLocation != null) {
      tvAddress.setText(aMapLocation.getPoiName());
    }
  }

  @OnClick({R.id.ll_notice, R.id.ll_topic, R.id.ll_permissions, R.id.ll_picture})
  public void onViewClicked(View view) {
    Intent intent = null;
    switch (view.getId()) {
      case R.id.ll_notice:
        intent = new Intent(this, FriendsActivity.class);
        startActivityForResult(intent, TEXT_STATE_FOCUS);
        break;
      case R.id.ll_topic:
        intent = new Intent(this, TopicActivity.class);
        startActivityForResult(intent, TEXT_STATE_TOPIC);
        break;
      case R.id.ll_permissions:
        intent = new Intent(this, PermissionsActivity.class);
        intent.putExtra("accessRight", accessRight);
        startActivityForResult(intent, TEXT_PERMISSIONS);
        break;
      case R.id.ll_picture:
        // For example, 9 remote pictures give 0, and the picker is not opened at all.
        int maxSelectNum = 9 - mRemotePic.size();
        if (maxSelectNum > 0) {
          openGallery(EditDraftsBlogActivity.this,
                  selectList, maxSelectNum);
        }
        break;
    }
  }

  private void Draft() {
    NiceDialog.init().setLayoutId(R.layout.report_draft_layout)
            .setConvertListener(new ViewConvertListener() {
              @Override
              public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.getView(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Trimmed text is checked here, so content made only of spaces is refused
                    // before a draft is saved.
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                      showFaild("内容不能为空");
                      dialog.dismiss();
                    } else {
                      stateWeibo("1");
                    }
                  }
                });
                holder.getView(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Closes the screen without saving anything.
                    finish();
                  }
                });

                holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                  }
                });
              }
            })
            .setShowBottom(true)
            .show(getSupportFragmentManager());
  }

  /**
   * 发动态
   */

  private void stateWeibo(String type) {
    // Both length limits apply to the sequence from getFormatCharSequence, which is also the text
    // sent.
    String content = etContent.getFormatCharSequence().toString();
    if (content.length() == 0) {
      ToastUtils.showShort("内容不能为空");
      return;
    }

    if (content.length() > 160) {
      showFaild("最多只能发160个字符");
      return;
    }

    StringBuilder stringBuilder = new StringBuilder();
    for (PictureType pictureType : mRemotePic) {
      stringBuilder.append(pictureType.getPicUrl()).append(",");
    }

    // Drops the trailing comma: URLs a and b build "a,b," and become "a,b"; with no remote
    // pictures the string is empty.
    String picUrls = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() -
            1) : "";

    List<File> files = new ArrayList<>();
    for (LocalMedia media : selectList) {
      // Uses the compressed file when the picker compressed the image, otherwise the original
      // path.
      File file = (media.isCompressed() ? new File(media.getCompressPath()) : new File(media
              .getPath()));
      files.add(file);
    }

    String address = tvAddress.getText().toString();
    // The blog id ties the request to the post being edited; the presenter answers through
    // onAddBlogSuccess or onSaveDraftSuccess.
    mPresenter.editDraftsBlog(content, picUrls, files, accessRight, address,
            mOrgBlog.getBlogId(), type);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (locationClient != null) {
      locationClient.onDestroy();
    }
    PictureCompressUtil.deleteCache(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back goes through the same check as the cancel button, so unsaved content prompts the
      // draft dialog.
      isDraftBox();
    }
    return false;
  }

  private void isDraftBox() {
    // Counts as empty only with no picture in the adapter's list and no text at all; whitespace
    // counts as content here, unlike the trimmed check in the dialog.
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
    // Posts a RefBlogListEvent on the shared bus so that any subscriber can reload its blog list.
    RxEventBus.getInstance().post(new RefBlogListEvent());
  }

  @Override
  public void onSaveDraftSuccess() {
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_textstate_new;
  }
}
