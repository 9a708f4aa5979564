/*
 * Binds one comment per list row for a post's comment list. Each row gets the avatar, VIP badge,
 * name, date and text, an optional picture sized by its orientation, and previews of up to two
 * replies with a total-reply link. The constructor fixes the picture sizes from the window width
 * and sets up the image loader and the Transferee viewer. Tapping a picture opens it in that
 * viewer, and a long press there saves it to the gallery if write permission is already granted.
 * Tapping the reply area opens ReplyActivity with the whole comment. setOrgBlogUid should be
 * called before rows bind, because reply rows are compared against it.
 */
package com.galdarix.haiqu.ui.alumni.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.alumni.Interface.FunctionClickListenerInterface;
import com.galdarix.haiqu.ui.alumni.acticity.ReplyActivity;
import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;
import com.galdarix.haiqu.utils.BaseTools;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.widget.CircleImageView;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;
import com.galdarix.haiqu.widget.gridview.NumberIndexIndicator;
import com.galdarix.haiqu.widget.gridview.ProgressBarIndicator;
import com.galdarix.haiqu.widget.gridview.TransferConfig;
import com.galdarix.haiqu.widget.gridview.Transferee;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class AlumniPingLunAdapter extends BaseRecyclerAdapter<AlumniPingLunBean.ListBean> {

  /**
   * Rebuilt on every picture tap; only the latest tap's configuration is kept here.
   */
  private TransferConfig config;
  private Activity activity;
  private FunctionClickListenerInterface functionClickListener;
  private double largeSize;//当图片横向展示时，控件的长度
  private double smallSize;//当图片竖向展示时，控件的宽度
  /**
   * One shared viewer instance serves every picture tap in every row.
   */
  private Transferee transferee;
  private String orgBlogUid;// 帖子作者的uid

  public void setOrgBlogUid(String orgBlogUid) {
    this.orgBlogUid = orgBlogUid;
  }
  public AlumniPingLunAdapter(Activity activity, int mLayoutId, List<AlumniPingLunBean.ListBean> mDatas,FunctionClickListenerInterface functionClickListener) {
    super(activity, mLayoutId, mDatas);

    this.activity = activity;
    this.functionClickListener = functionClickListener;
    // Sizes follow the window width: with a 1080-pixel window, largeSize = 0.618 × 1080 = 667.44
    // and smallSize = 667.44 × 3 / 4 = 500.58, cast to 667 and 500 when applied.
    largeSize = 0.618 * BaseTools.getWindowWidth(activity);
    smallSize = largeSize * 3 / 4;

    // Initializes the global Universal Image Loader singleton with a default configuration each
    // time an adapter is built.
    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
    transferee = Transferee.getDefault(activity);
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void convert(BaseViewHolder holder, AlumniPingLunBean.ListBean item) {
    final TextView name2 = (TextView) holder.getView(R.id.tv_name2);
    final TextView name3 = (TextView) holder.getView(R.id.tv_name3);
    final TextView name4 = (TextView) holder.getView(R.id.tv_name4);
    final TextView sum = (TextView) holder.getView(R.id.tv_sum);
    final TextView tv1 = (TextView) holder.getView(R.id.tv_1);
    final TextView tv2 = (TextView) holder.getView(R.id.tv_2);

    CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.headportrait);
    String picUrl = CommonUtils.fullPicUrl(item.getHeadPic());
    Glide.with(mContext).load(picUrl).into(circleImageView);//头像

    CircleImageView vip = (CircleImageView) holder.getView(R.id.cv_vip);//是否是VIP
    // Only a rank of exactly 0 hides the badge; any other value shows it.
    if (item.getUserRank() == 0) {
      vip.setVisibility(View.GONE);
    } else {
      vip.setVisibility(View.VISIBLE);
    }

    TextView userNickName = (TextView) holder.getView(R.id.tv_name);
    userNickName.setText(item.getUserNickName());//用户名
    TextView createDate = (TextView) holder.getView(R.id.tv_time);
    CommonUtils.dateShow(item.getCreateDate(), createDate);//评论日期

    TextView contenttext = (TextView) holder.getView(R.id.tv_content);
    contenttext.setText(item.getContent());
    contenttext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The position is read when the click happens, not at bind time, so it reflects where the
        // recycled holder sits now.
        functionClickListener.FunctionClickListener(view, holder.getPosition(), item);
      }
    });
    /*
       * 评论图片
       */
    final ImageView picture = (ImageView) holder.getView(R.id.iv_comment_pic);
    // A null or empty picture URL hides the image view; the view is made visible again otherwise,
    // which matters because holders are reused.
    if (TextUtils.isEmpty(item.getPicUrl())) {
      picture.setVisibility(View.GONE);
    } else {
      picture.setVisibility(View.VISIBLE);
      int imageWidth = 0;
      int imageHeight = 0;
      // On a parse failure the sizes stay 0. If the width fails, both are 0 and the picture is
      // laid out as a square. If only the height fails, a positive width beats 0 and it is laid
      // out as landscape.
      try {
        imageWidth = Integer.parseInt(item.getImageWidth());
        imageHeight = Integer.parseInt(item.getImageHeight());
      }catch (Exception e){
        // 尺寸无法解析时保留默认值
      }

      setupImageView(item.getPicUrl(), imageWidth, imageHeight, picture);
    }

    final LinearLayout ll2 = (LinearLayout) holder.getView(R.id.ll_2);
    final TextView content1 = (TextView) holder.getView(R.id.tv_content1);
    final TextView content2 = (TextView) holder.getView(R.id.tv_content2);
    final TextView tv_name1 = (TextView) holder.getView(R.id.tv_name1);
    // Reset on every bind so a recycled row that once showed two replies does not keep the second
    // one when this comment has fewer.
    ll2.setVisibility(View.GONE);
    final LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_pinglun);
    final List<AlumniPingLunBean.ListBean.SubCommentBean> subCommentList = item.getSubComment();
    if(subCommentList !=null && subCommentList.size() != 0) {
      ll.setVisibility(View.VISIBLE);
      int size = subCommentList.size();
      // The first reply always fills the first preview row; its target user's name goes into
      // name2.
      AlumniPingLunBean.ListBean.SubCommentBean subCommentBean = subCommentList.get(0);

        // When the reply's author is the post author, the nickname and its tv_1 companion are
        // hidden, leaving only the ": content" text and the @ target.
        if (subCommentBean.getCreateOpe().equals(orgBlogUid)) {
          tv_name1.setVisibility(View.GONE);
          holder.getView(R.id.tv_1).setVisibility(View.GONE);
        } else {
          tv_name1.setVisibility(View.VISIBLE);
          holder.getView(R.id.tv_1).setVisibility(View.VISIBLE);
          tv_name1.setText(""+subCommentBean.getUserNickName());//用户名
        }
        content1.setText(": "+ subCommentBean.getContent());//说的话
        name2.setText("@"+subCommentBean.getReplyUser());//被回复的人的名字

      // The second preview row appears only with at least two replies and mirrors the first row's
      // rule against orgBlogUid.
      if (size >= 2) {
        ll2.setVisibility(View.VISIBLE);
        AlumniPingLunBean.ListBean.SubCommentBean subCommentBean2 = subCommentList.get(1);
          if (subCommentBean2.getCreateOpe().equals(orgBlogUid)) {
            name3.setVisibility(View.GONE);
            holder.getView(R.id.tv_2).setVisibility(View.GONE);
          } else {
            name3.setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_2).setVisibility(View.VISIBLE);
            name3.setText(""+subCommentBean2.getUserNickName());//用户名
          }
          name4.setText("@"+subCommentBean2.getReplyUser());//被回复的人的名字
          content2.setText(": "+ subCommentBean2.getContent());//说的话

      }
      // The count link appears only with more than two replies and shows the comment's own count,
      // not the list size: three listed replies with a count of 12 show "共12条回复>".
      if (size > 2) {
        sum.setVisibility(View.VISIBLE);
        sum.setText("共" + item.getCommentCnt() + "条回复>");//显示共多少条回复
      } else {
        sum.setVisibility(View.GONE);
      }
    }else {
      ll.setVisibility(View.GONE);
    }

    // The @name listeners are set even when the preview is hidden; the size checks inside keep a
    // tap from reading a reply that does not exist.
    name2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (subCommentList != null && subCommentList.size() >= 1) {
          AlumniPingLunBean.ListBean.SubCommentBean subCommentBean = subCommentList.get(0);
          String replyUid = subCommentBean.getReplyUid();
          CommonUtils.goUserInfoActivity(activity,replyUid);
        }
      }
    });
    name4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (subCommentList != null && subCommentList.size() >= 2) {
          AlumniPingLunBean.ListBean.SubCommentBean subCommentBean = subCommentList.get(1);
          String replyUid = subCommentBean.getReplyUid();
          CommonUtils.goUserInfoActivity(activity,replyUid);
        }
      }
    });
    // Tapping anywhere in the reply preview opens the reply screen with the whole comment under
    // the extra key "item".
    ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(activity, ReplyActivity.class);
        intent.putExtra("item",item);
        ActivityUtils.startActivity(intent);
      }
    });
  }

  /**
   * 设置图片控件
   *
   * @param imagePath 图片路径
   * @param width     图片宽度
   * @param height    图片高度
   * @param ivPic     imageview
   */
  private void setupImageView(final String imagePath, int width, int height, final ImageView ivPic) {
    // The image view's existing layout params are edited in place and set back, so the view must
    // already have params from its layout.
    ViewGroup.LayoutParams params = ivPic.getLayoutParams();
    //根据图片的长宽设置图片控件大小
    if (width > height) {
      params.width = (int) largeSize;
      params.height = (int) smallSize;
    } else if (width == height) {
      params.width = (int) smallSize;
      params.height = (int) smallSize;
    } else {
      params.width = (int) smallSize;
      params.height = (int) largeSize;
    }
    ivPic.setLayoutParams(params);

    GlideApp.with(activity)
        .load(imagePath)
        .placeholder(R.drawable.icon_placeholder)
        .into(ivPic);
    ivPic.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The viewer gets a one-image list, so it shows only the tapped picture, with this image
        // view as its source.
        List<String> mListImg = new ArrayList<String>();
        mListImg.add(imagePath);
        config = TransferConfig.build()
            .setSourceImageList(mListImg)
            .setMissPlaceHolder(R.drawable.icon_placeholder)
            .setErrorPlaceHolder(R.drawable.icon_placeholder)
            .setProgressIndicator(new ProgressBarIndicator())
            .setIndexIndicator(new NumberIndexIndicator())
            .setJustLoadHitImage(true)
            .setImageView(ivPic)
            .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
              @Override
              public void onLongClick(ImageView imageView, int pos) {
                // A long press in the viewer saves the image currently displayed in the view it
                // passes back.
                saveImageByUniversal(imageView);
              }
            })
            .create();
        transferee.apply(config).show();
      }
    });


  }

  /**
   * 保存到相册
   */

  private void saveImageByUniversal(ImageView imageView) {
    // Without write permission nothing is saved on this press; the check calls applyPermission and
    // returns false.
    if (checkWriteStoragePermission()) {
      // The drawable is cast to BitmapDrawable to get its bitmap, and the image is titled with the
      // current time in milliseconds and given an empty description.
      BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
      String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
          drawable.getBitmap(),
          String.valueOf(System.currentTimeMillis()), "");
      // insertImage returns null when the insert fails, so the success toast is skipped.
      if (saved == null) {
        return;
      }
      Toast.makeText(activity, "图片已保存至相册", Toast.LENGTH_SHORT).show();
    }
  }

  private boolean checkWriteStoragePermission() {
    // Granted means PERMISSION_GRANTED for WRITE_EXTERNAL_STORAGE; any other result counts as
    // missing.
    int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (readPermission != PackageManager.PERMISSION_GRANTED) {
      applyPermission();
      return false;
    }
    return true;
  }

  private void applyPermission() {
  }

}
