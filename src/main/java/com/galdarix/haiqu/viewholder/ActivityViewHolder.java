/*
 * Binds one activity-type blog entry in a list. setupData fills the title, description, sign-up
 * count, join button and either a countdown or a finished marker, and refreshes a three-column
 * image grid. The constructor looks up the views once and builds the grid around a list that
 * setupData later refills in place, so the holder can be rebound to other entries. Tapping a
 * thumbnail opens a full-screen viewer at that index, and long-pressing in the viewer saves the
 * image to the gallery when write permission is granted. Join-button taps go to the supplied
 * listener, and an up event that reaches the grid itself clicks the whole row.
 */
package com.galdarix.haiqu.viewholder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.listener.ActivityInteractionListener;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.DateUtils;
import com.galdarix.haiqu.utils.SpecialCharUtils;
import com.galdarix.haiqu.widget.gridview.NumberIndexIndicator;
import com.galdarix.haiqu.widget.gridview.ProgressBarIndicator;
import com.galdarix.haiqu.widget.gridview.TransferConfig;
import com.galdarix.haiqu.widget.gridview.Transferee;
import com.galdarix.haiqu.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityViewHolder extends BlogBaseViewHolder {
    /**
     * Receives the bound entry when the join button is tapped.
     */
    private ActivityInteractionListener mListener;

    private TextView tvActivity;//活动参加按钮
    private LinearLayout llVoteOptionInfo;//活动的相关信息
    private TextView tvVoteTitle;//活动标题
    private TextView tvVoteContent;//活动内容
    private TextView tvEndVoteTime;//结束时间倒计时
    private TextView tvPNum;//人数

    /**
     * Backing list for the image grid. This one instance is handed to the adapter, refilled by
     * updatePicList and not reassigned after construction.
     */
    private List<String> picList;
    private RecyclerView rcImages;
    /**
     * Shown in place of the join button once the activity's end time has passed.
     */
    private TextView tvVoteFinish;

    public ActivityViewHolder(Context context, View itemView, ActivityInteractionListener listener) {
        super(itemView);
        mListener = listener;
        tvVoteTitle = (TextView) itemView.findViewById(R.id.tv_vote_title);//活动标题
        tvVoteContent = (TextView) itemView.findViewById(R.id.tv_vote_content);// 活动内容
        tvEndVoteTime = (TextView) itemView.findViewById(R.id.tv_end_vote_time);//结束时间
        tvPNum = (TextView) itemView.findViewById(R.id.tv_pnum);//人数
        tvActivity = (TextView) itemView.findViewById(R.id.tv_activity);//活动参加按钮
        tvVoteFinish = (TextView) itemView.findViewById(R.id.tv_vote_finish);//活动已结束

        llVoteOptionInfo = (LinearLayout) itemView.findViewById(R.id.ll_vote_option_info);//活动的相关信息
        // Must exist before setupRecyclerView runs, so that the adapter is built around this list.
        picList = new ArrayList<>();
        rcImages = (RecyclerView) itemView.findViewById(R.id.gv_images);
        setupRecyclerView(rcImages, picList);
    }

    /**
     * Replaces the base behaviour, which fills tv_content from the blog text, by hiding that view.
     * This row shows the activity description in tvVoteContent instead.
     */
    @Override
    public void setBlogContent(@NonNull OrgBlogBean bean) {
        TextView tvContent = (TextView) getView(R.id.tv_content);//动态文本内容
        tvContent.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setupData(@NonNull final OrgBlogBean orgBlog) {
        // May be null, in which case the else branch below hides the activity block.
        OrgBlogBean.ActInfoBean actInfo = orgBlog.getActInfo();

        // The image grid is refreshed on every bind, whether or not the entry carries activity
        // info.
        updatePicList(CommonUtils.parsePicUrl(orgBlog.getPicUrl()));

        if (actInfo != null) {

            llVoteOptionInfo.setVisibility(View.VISIBLE);

            tvVoteTitle.setText(actInfo.getActTitle());
            String desc = actInfo.getActDesc();
            // A null or empty description hides the view instead of leaving a blank gap. Non-empty
            // text goes through SpecialCharUtils with no picture list.
            if (TextUtils.isEmpty(desc)) {
                tvVoteContent.setVisibility(View.GONE);
            } else {
                tvVoteContent.setVisibility(View.VISIBLE);
                SpecialCharUtils.setupTextView(context, desc, tvVoteContent, null);

            }

            int pnum = actInfo.getPnum();
            int maxpnum = actInfo.getMaxPnum();
            // Shown as joined count over capacity. For example, 12 and 30 give "12/30".
            tvPNum.setText(pnum + "/" + maxpnum);

            // This comparison is null-safe: only the string "1" counts as joined, and null or any
            // other value gets the second label.
            if ("1".equals(actInfo.getCurrUserIsVote())) {//已参加
                tvActivity.setText("查看报名");
                tvActivity.setBackground(context.getResources().getDrawable(R.drawable.shape_vote_item_voted));
            } else {
                tvActivity.setText("立即报名");
                tvActivity.setBackground(context.getResources().getDrawable(R.drawable.shape_vote_item_voted));
            }
            //获取系统当前时间
            Date sysTime = DateUtils.parse(actInfo.getSysCurrTime(), "yyyy-MM-dd HH:mm:ss");
            // Both times are parsed with the same pattern, so the comparison uses the current time
            // carried in the entry, not the device clock.
            Date endTime = DateUtils.parse(actInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            // The test is strictly greater-than, so when the two times are equal the activity
            // still counts as running and shows the countdown.
            if (sysTime.getTime() > endTime.getTime()) { // 活动已结束
                tvVoteFinish.setVisibility(View.VISIBLE);
                tvActivity.setVisibility(View.GONE);
                // Cleared so that a reused holder does not keep a countdown from an earlier entry.
                tvEndVoteTime.setText("");
            } else {//未结束
                tvVoteFinish.setVisibility(View.GONE);
                tvActivity.setVisibility(View.VISIBLE);

                // The two returned values fill the two placeholders of the end_of_activity_time
                // string in order. Their units are whatever CommonUtils.timeDiffer returns.
                long times[] = CommonUtils.timeDiffer(endTime, sysTime);//获取时间差：[times[0],times[1]]
                String timeTotal = String.format(context.getResources().getString(R.string.end_of_activity_time), times[0] + "", times[1] +""); //替换结束时间占位符
                // Html.fromHtml makes any HTML markup in the resource render instead of appearing
                // as literal text.
                tvEndVoteTime.setText(Html.fromHtml(timeTotal));
            }

            // A new listener is attached on each bind. It captures the final orgBlog parameter, so
            // a tap reports the entry bound at that time.
            tvActivity.setOnClickListener(new View.OnClickListener() {//参与活动
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent before the app's own handling runs.
                    VdsAgent.onClick(this, v);
                    mListener.onClickActivity(orgBlog);
                }
            });

        } else {
            //没有活动信息，则全部隐藏
            llVoteOptionInfo.setVisibility(View.GONE);
            // Cleared so that a reused holder shows no title from a previous entry.
            tvVoteTitle.setText("");
            tvVoteContent.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the shared picList in place and redraws the grid. The constructor always sets the
     * adapter, so getAdapter() is not null here.
     */
    private void updatePicList(List<String> picArry) {
        picList.clear();
        picList.addAll(picArry);
        rcImages.getAdapter().notifyDataSetChanged();
    }

    /**
     * Sets up a three-column grid with spacing, attaches a NineGridAdapter built on picData, and
     * forwards grid taps to the row.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView(RecyclerView rcImages, List<String> picData) {
        rcImages.setLayoutManager(new GridLayoutManager(rcImages.getContext(), 3));

        // This spacing value is passed to the decoration along with the same column count, 3, that
        // the layout manager uses.
        int space = 4;
        rcImages.addItemDecoration(new GridSpacingItemDecoration(3, space, false));

        NineGridAdapter adapter = new NineGridAdapter(rcImages.getContext(), rcImages, picData);
        rcImages.setAdapter(adapter);

        // 点击图片区域的空白处时，把点击交给整个条目
        rcImages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release triggers the row click, so one press-and-release clicks once.
                // Returning false leaves the event unconsumed, so the grid still handles it
                // normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    itemView.performClick();
                }
                return false;
            }
        });
    }

    /**
     * 九宫格加载图片
     */
    private class NineGridAdapter extends CommonAdapter<String> {
        /**
         * Viewer settings shared by every cell. Each image click sets its start index here before
         * the viewer is applied.
         */
        private TransferConfig config;
        /**
         * Viewer obtained once per adapter and reused on every click.
         */
        private Transferee transferee;
        private Context context;

        /**
         * The same data list goes to CommonAdapter for the grid cells and to TransferConfig as the
         * viewer's source list, so both index the same URLs.
         */
        NineGridAdapter(Context context, RecyclerView rcImages, List<String> data) {
            super(context, R.layout.item_square_image, data);
            this.context = context;
            config = TransferConfig.build()
                    .setSourceImageList(data)
                    .setMissPlaceHolder(R.drawable.icon_placeholder)
                    .setErrorPlaceHolder(R.drawable.icon_placeholder)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new NumberIndexIndicator())
                    .setJustLoadHitImage(true)
                    .setRecyclerView(rcImages)
                    .setImageId(R.id.image_view)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int index) {
                            saveImageByUniversal(imageView);
                        }
                    })
                    .create();
            // Initialises the global ImageLoader with default settings before convert calls
            // ImageLoader.getInstance().displayImage.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
            transferee = Transferee.getDefault(context);
        }

        @Override
        protected void convert(ViewHolder holder, String s, final int position) {
            final ImageView imageView = holder.getView(R.id.image_view);
            // Clears any listener left on this recycled cell from an earlier position. A tap then
            // does nothing until loading finishes or fails, and the cell stays inert if loading is
            // cancelled.
            imageView.setOnClickListener(null);
            ImageLoader.getInstance().displayImage(s, imageView, CommonUtils.blogListDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    //加载失败
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // Setting the index before apply makes the viewer open on the tapped
                            // image. The position comes from this convert call.
                            config.setNowThumbnailIndex(position);
                            Transferee shown = transferee.apply(config);
                            shown.show();
                            // Each check asks the agent whether Transferee.show matches the listed
                            // framework type. The first match hands the viewer to that type's
                            // agent hook, and the flag stops the later checks.
                            boolean handled = false;
                            if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V", "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) (Object) shown);
                                handled = true;
                            }
                            if (!handled && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) shown);
                                handled = true;
                            }
                            if (!handled && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) shown);
                                handled = true;
                            }
                            if (!handled && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) shown);
                            }
                        }
                    });
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    //加载成功
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // Same flow as the failure case, so a tap opens the viewer whether or
                            // not the thumbnail loaded.
                            config.setNowThumbnailIndex(position);
                            Transferee shown = transferee.apply(config);
                            shown.show();
                            boolean handled = false;
                            if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V", "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) (Object) shown);
                                handled = true;
                            }
                            if (!handled && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) shown);
                                handled = true;
                            }
                            if (!handled && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) shown);
                                handled = true;
                            }
                            if (!handled && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) shown);
                            }
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

            });
        }

        /**
         * 保存图片到相册
         *
         * @param imageView 显示图片的控件
         */
        void saveImageByUniversal(ImageView imageView) {
            // Without write permission, nothing is saved and no message appears.
            if (checkWriteStoragePermission()) {
                // Reads the bitmap currently drawn in the viewer's ImageView.
                BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap bmp = drawable.getBitmap();
                // Inserts the image into the system gallery, titled with the current time in
                // milliseconds and with an empty description. A null result means the insert
                // failed, so no toast is shown.
                String saved = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bmp, String.valueOf(System.currentTimeMillis()), "");
                if (saved == null) {
                    return;
                }
                Toast toast = Toast.makeText(context, "图片已保存至相册", Toast.LENGTH_SHORT);
                toast.show();
                // Passes the shown toast to the agent when Toast.show matches the toast type.
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
            }
        }

        /**
         * 检查是否有写sd卡权限
         *
         * @return 是否有写sd卡权限
         */
        private boolean checkWriteStoragePermission() {
            // Returns true only when WRITE_EXTERNAL_STORAGE is granted. Otherwise it calls
            // applyPermission and returns false.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                applyPermission();
                return false;
            } else
                return true;
        }

        private void applyPermission() {
            // 暂不申请权限
        }
    }
}
