/*
 * Binds each reply in a comment thread: avatar, VIP badge, creation time, nickname, content and an
 * optional picture. Inside ReplyActivity, a reply whose replyId differs from the thread's current
 * comment id gets a clickable "回复@name:" prefix that opens that user's profile. Tapping a row
 * there calls the activity's reply with the row's comment id. The picture is sized from its stated
 * width and height against the window width and opens in a Transferee viewer on tap. A long press
 * in the viewer saves the picture to the gallery once write storage permission is held.
 */
package com.galdarix.haiqu.ui.alumni.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.alumni.acticity.ReplyActivity;
import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;
import com.galdarix.haiqu.ui.alumni.bean.ReplyBean;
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

public class ReplyAdapter extends BaseRecyclerAdapter<ReplyBean.ListBean> {
    /**
     * Row views of the row bound last; convert looks them up again every time.
     */
    private TextView tv_name, tv_time, tv_content;
    private CircleImageView headportrait;
    private CircleImageView vip;
    private Activity activity;
    private TextView tv_name1, tv_name2, tv_name3, tv_name4;
    private TextView tv_content1, tv_content2;
    private Transferee transferee;
    private TransferConfig config;
    /**
     * Long and short side lengths in pixels for reply pictures, fixed when the adapter is built.
     */
    private double largeSize;
    private double smallSize;

    public ReplyAdapter(Activity activity, int layoutId, List<ReplyBean.ListBean> datas) {
        super(activity, layoutId, datas);
        this.activity = activity;

        //加载大与小尺寸所需的计算的参数。
        largeSize = BaseTools.getWindowWidth(activity) * 0.618;
        // Example: a 1080 px wide window gives largeSize 667.44 and smallSize 500.58, which the
        // int casts in setupImageView turn into 667 and 500.
        smallSize = (largeSize * 3 / 4);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));

        // One Transferee is kept for the adapter and given a fresh config on each picture tap.
        transferee = Transferee.getDefault(activity);

    }

    @Override
    protected void convert(BaseViewHolder holder, final ReplyBean.ListBean item) {
        vip = (CircleImageView) holder.getView(R.id.cv_vip);
        headportrait = (CircleImageView) holder.getView(R.id.headportrait);
        tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_name = (TextView) holder.getView(R.id.tv_name);

        //头像
        String url = CommonUtils.fullPicUrl(item.getHeadPic());
        Glide.with(mContext).load(url).into(headportrait);
        // Rank 0 hides the VIP badge; any other value shows it.
        if (item.getUserRank() == 0) {//用户vip等级
            vip.setVisibility(View.GONE);
        } else {
            vip.setVisibility(View.VISIBLE);
        }


        headportrait.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the user info screen for item.getCreateOpe().
                CommonUtils.goUserInfoActivity(activity, item.getCreateOpe());
            }
        });

        CommonUtils.dateShow(item.getCreateDate(), tv_time);
        // The prefixed form needs the thread's current comment, which only ReplyActivity supplies.
        // In every other case the raw content is shown.
        if (activity instanceof ReplyActivity) {
            AlumniPingLunBean.ListBean currentAlumniPingLun = ((ReplyActivity) activity).getCurrentAlumniPingLun();
            if (currentAlumniPingLun != null) {
                int replyId = item.getReplyId();
                int commentId = currentAlumniPingLun.getCommentId();
                // Example: replyUser Ann and content hi give 回复@Ann:hi. The span runs from index 2
                // to 3 + 3 = 6, end exclusive, covering @Ann, because 回复 takes indexes 0 and 1.
                if (replyId != commentId) {
                    final String replyUser = item.getReplyUser();
                    //改变TextView中部分文字颜色
                    String text = "回复@" + replyUser + ":" + item.getContent();
                    SpannableString spanStr = new SpannableString(text);
                    //部分字体点击事件
                    spanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Colors the name blue and drops the default link underline.
                            ds.setColor(activity.getResources().getColor(R.color.font_color_blue));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        @Instrumented
                        public void onClick(View widget) {
                            VdsAgent.onClick(this, widget);
                            CommonUtils.goUserInfoActivity(activity, item.getReplyUid());
                        }
                    }, 2, 3 + replyUser.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Without LinkMovementMethod the TextView does not pass touches on to the
                    // ClickableSpan.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_content.setText(spanStr);
                } else {
                    tv_content.setText(item.getContent());
                }
            } else {
                tv_content.setText(item.getContent());
            }
        } else {
            tv_content.setText(item.getContent());
        }
        tv_name.setText(item.getUserNickName());

        //图片
        final ImageView view = (ImageView) holder.getView(R.id.iv_image);
        final String picUrl = item.getPicUrl();
        if (TextUtils.isEmpty(picUrl)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            int imageWidth = 0;
            int imageHeight = 0;
            // A missing or non-numeric value throws, and the dimensions keep whatever was parsed
            // before the throw. If both stay 0 the picture is sized as a square; if the width
            // parsed and the height failed, it is sized as landscape.
            try {
                imageWidth = Integer.parseInt(item.getImageWidth());
                imageHeight = Integer.parseInt(item.getImageHeight());
            } catch (Exception e) {

            }
            setupImageView(picUrl, imageWidth, imageHeight, view);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Rows start a reply only when hosted by ReplyActivity, and the comment id is
                // passed as text.
                if (activity instanceof ReplyActivity) {
                    ((ReplyActivity) activity).reply(item.getCommentId() + "");
                }
            }
        });
    }

    private void setupImageView(final String picUrl, int imageWidth, int imageHeight, final ImageView ivPic) {
        ViewGroup.LayoutParams params = ivPic.getLayoutParams();
        // Wider pictures get largeSize by smallSize, square ones smallSize on both sides, and
        // taller ones smallSize by largeSize. Only the aspect matters, not the actual pixel size.
        if (imageWidth > imageHeight) {
            params.width = (int) largeSize;
            params.height = (int) smallSize;
        } else if (imageWidth == imageHeight) {
            params.width = (int) smallSize;
            params.height = (int) smallSize;
        } else {
            params.width = (int) smallSize;
            params.height = (int) largeSize;
        }
        ivPic.setLayoutParams(params);

        GlideApp.with(activity)
                .load(picUrl)
                .placeholder(R.drawable.icon_placeholder)
                .into(ivPic);


        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The viewer gets a one-item list, so it shows only this picture.
                List<String> images = new ArrayList<String>();
                images.add(picUrl);
                config = TransferConfig.build()
                        .setSourceImageList(images)//传递list<String> 类型数据
                        .setMissPlaceHolder(R.drawable.icon_placeholder)
                        .setErrorPlaceHolder(R.drawable.icon_placeholder)
                        .setProgressIndicator(new ProgressBarIndicator())
                        .setIndexIndicator(new NumberIndexIndicator())
                        .setJustLoadHitImage(true)
                        .setImageView(ivPic)
                        .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                            @Override
                            public void onLongClick(ImageView imageView, int pos) {
                                // A long press inside the viewer saves the picture being shown.
                                saveImageByUniversal(imageView);
                            }
                        })
                        .create();


                // The local name shadows the transferee field of the same name.
                Transferee transferee = ReplyAdapter.this.transferee.apply(config);

                //注意这里是通过创建的对象来进行展示
                transferee.show();
                // Each later check is skipped once an earlier one has matched, so at most one
                // VdsAgent show call runs. Each cast happens only after isRightClass reports a
                // match.
                boolean handled = false;
                if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) transferee);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) transferee);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) transferee);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) transferee);
                }
            }
        });
    }

    private void saveImageByUniversal(ImageView view) {
        if (checkWriteStoragePermission()) {
            // The shown drawable must be a BitmapDrawable for this cast to succeed.
            BitmapDrawable originDraw = (BitmapDrawable) view.getDrawable();
            // The current time in milliseconds becomes the image title. insertImage returns null
            // when the insert fails, and then no toast is shown.
            String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), originDraw.getBitmap(),
                    String.valueOf(System.currentTimeMillis()), "");
            if (saved == null) {
                return;
            }
            Toast toast = Toast.makeText(activity, "图片已保存至相册", Toast.LENGTH_SHORT);
            toast.show();
            // The toast is already shown above; this only passes it to VdsAgent when the check
            // matches.
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * Calls applyPermission and returns false when permission is not granted, so a long press
     * without permission saves nothing.
     */
    private boolean checkWriteStoragePermission() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            applyPermission();
            return false;
        }
        return true;
    }

    private void applyPermission() {
    }
}
