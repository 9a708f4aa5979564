/*
 * Shows a blog entry's several pictures as a three-column grid inside a list item, and opens a
 * full-screen swipeable preview when a cell is tapped. setupData parses the blog's picture field
 * into URLs, refills the single picList instance and tells the grid adapter to redraw.
 * NineGridAdapter builds one TransferConfig and one Transferee when it is constructed. Every cell
 * tap writes its own starting index into that shared config, then applies and shows it. A long
 * press inside the preview saves the pressed picture to the gallery, but only if write-storage
 * permission is already granted.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.utils.CommonUtils;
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
import java.util.List;

/**
 * Description：多张图片
 */

public class BlogMultiImageViewHolder extends BlogBaseViewHolder {

    /**
     * Grid inside the item. Its adapter is set in setupRecyclerView, so updatePicList depends on
     * the constructor having run setupRecyclerView first.
     */
    private RecyclerView rcImages;

    /**
     * Backing list for the grid. At construction it is handed to the adapter and to the preview
     * config. It is only ever changed in place and never reassigned, so both keep the same list
     * object.
     */
    private List<String> picList = new ArrayList<>();

    public BlogMultiImageViewHolder(View view) {
        super(view);
        rcImages = view.findViewById(R.id.gv_images);
        setupRecyclerView(rcImages, picList);
    }

    @Override
    public void setupData(@NonNull OrgBlogBean blog) {
        // parsePicUrl's result may be null, and updatePicList treats that as no pictures.
        List<String> picUrls = CommonUtils.parsePicUrl(blog.getPicUrl());
        updatePicList(picUrls);
    }

    private void updatePicList(List<String> picUrls) {
        picList.clear();
        // With null input the list is left empty, so rebinding a blog with no pictures clears the
        // previous blog's images instead of keeping them.
        if (picUrls != null) {
            picList.addAll(picUrls);
        }
        // A full refresh is needed because the whole content is replaced. getAdapter() is not null
        // here because the constructor set it.
        rcImages.getAdapter().notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView(final RecyclerView recyclerView, List<String> picUrls) {
        // Always three columns, so seven pictures lay out as rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,  4, false));
        recyclerView.setAdapter(new NineGridAdapter(recyclerView.getContext(), recyclerView, picUrls));
        // Touches that reach the grid itself, rather than being consumed by a cell, are turned
        // into a tap on the whole list item.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On finger-up the item's own click handling runs. Returning false leaves the
                // event unconsumed, so the RecyclerView still does its normal handling such as
                // scrolling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    itemView.performClick();
                }
                return false;
            }
        });
    }

    // 九宫格图片适配器
    private class NineGridAdapter extends CommonAdapter<String> {

        /**
         * Context the adapter was built with. It is used for the permission check and the save
         * toast.
         */
        private Context context;

        /**
         * One preview config shared by every cell. Its source list is the grid's data list, and
         * each tap overwrites its current index before the config is applied.
         */
        private TransferConfig config;

        private Transferee transferee;

        NineGridAdapter(Context context, RecyclerView rcImage, List<String> datas) {
            super(context, R.layout.item_square_image, datas);

            this.context = context;

            // 构建转场对象的配置信息
            config = TransferConfig.build()
                    .setSourceImageList(datas)                              ///资源集合
                    .setMissPlaceHolder(R.drawable.icon_placeholder)        ///丢失占位图
                    .setErrorPlaceHolder(R.drawable.icon_placeholder)       ///错误占位图
                    .setProgressIndicator(new ProgressBarIndicator())       ///进度指示器
                    .setIndexIndicator(new NumberIndexIndicator())          ///指示器
                    .setJustLoadHitImage(true)                              ///是否只加载当前进度的图片
                    .setRecyclerView(rcImage)                               ///设置Recycler参数，用于获取缓存
                    .setImageId(R.id.image_view)                            ///获取imageView的资源ID
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        // A long press inside the open preview passes the pressed ImageView to
                        // saveImageByUniversal. The position argument is not used.
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            // 长按预览图片，保存到相册
                            saveImageByUniversal(imageView);
                        }
                    })
                    .create();

            // Sets up the ImageLoader singleton with default settings before convert calls
            // displayImage on it.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
            transferee = Transferee.getDefault(context);
        }

        @Override
        protected void convert(ViewHolder holder, String imageUrl, final int position) {
            final ImageView imageView = holder.getView(R.id.image_view);
            // Cells are recycled, so the previous picture's listener is removed first. A new one
            // is attached only when this load finishes or fails, so tapping the cell while it
            // loads does nothing.
            imageView.setOnClickListener(null);
            ImageLoader.getInstance().displayImage(imageUrl, imageView, CommonUtils.blogListDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Clears the recycled view's old picture so it does not show while this one
                    // loads.
                    imageView.setImageDrawable(null);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed cell stays tappable and opens the preview at its index, the same as
                    // a loaded one.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // position is this cell's index in the data list; for example, tapping
                            // the fifth cell sets 4 and the preview starts on the fifth picture.
                            // It must be set before apply because every cell shares the config.
                            config.setNowThumbnailIndex(position);
                            Transferee shownTransferee = transferee.apply(config);
                            shownTransferee.show();
                            // Reports the shown preview to the analytics agent at most once. Each
                            // check asks whether Transferee's show() matches Dialog, Toast,
                            // TimePickerDialog or PopupMenu, and tracked skips the remaining
                            // checks after the first match.
                            boolean tracked = false;
                            if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                                    "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) (Object) shownTransferee);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show",
                                    "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) shownTransferee);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show",
                                    "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) shownTransferee);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show",
                                    "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) shownTransferee);
                            }
                        }
                    });
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // Same flow as the failed-load listener: set the start index on the
                            // shared config, apply it, show the preview, then report it.
                            config.setNowThumbnailIndex(position);
                            Transferee shownTransferee = transferee.apply(config);
                            shownTransferee.show();
                            boolean tracked = false;
                            if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                                    "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) (Object) shownTransferee);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show",
                                    "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) shownTransferee);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show",
                                    "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) shownTransferee);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show",
                                    "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) shownTransferee);
                            }
                        }
                    });
                }

                // On cancel no listener is attached, so the cell keeps the null click handler set
                // at the start of convert.
                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        /**
         * 保存图片到相册
         */
        void saveImageByUniversal(ImageView imageView) {
            // Nothing is saved while permission is missing. The user has to long-press again once
            // permission is granted.
            if (checkWriteStoragePermission()) {
                // The cast expects the preview ImageView to hold a BitmapDrawable.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // Writes the bitmap into the system image store with the current time in
                // milliseconds as its title and an empty description. insertImage returns null
                // when the write fails.
                String savedUrl = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), "");
                if (savedUrl == null) {
                    // On failure the method returns without showing any toast.
                    return;
                }
                Toast toast = Toast.makeText(context, "图片已保存至相册", Toast.LENGTH_SHORT);
                toast.show();
                // Reports the toast that was just shown to the analytics agent.
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
            }
        }

        private boolean checkWriteStoragePermission() {
            int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When permission is not granted, applyPermission is called and false is returned, so
            // the current save is skipped.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                applyPermission();
                return false;
            }else {
                return true;
            }
        }

        private void applyPermission() {
        }
    }

}
