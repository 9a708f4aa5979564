/*
 * Shows a blog entry's only picture in an ImageView sized by its orientation, and opens a
 * one-picture full-screen preview on tap. setupData parses the stored width and height.
 * setupImageView then picks a landscape, square or portrait box based on the screen width, loads
 * the URL with Glide and attaches the click handler. Each tap builds a fresh TransferConfig around
 * ivPic and shows it through the holder's Transferee. A long press inside the preview saves the
 * picture to the gallery when write-storage permission is already granted.
 */
package com.galdarix.haiqu.viewholder;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.utils.BaseTools;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.widget.gridview.NumberIndexIndicator;
import com.galdarix.haiqu.widget.gridview.ProgressBarIndicator;
import com.galdarix.haiqu.widget.gridview.TransferConfig;
import com.galdarix.haiqu.widget.gridview.Transferee;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：单图
 */

public class BlogSingleImageViewHolder extends BlogBaseViewHolder {

    private ImageView ivPic;
    /**
     * Box sides in pixels, both derived from the window width in the constructor.
     */
    private double smallSize;
    private double largeSize;
    private Context context;
    private TransferConfig config;
    private Transferee transferee;

    public BlogSingleImageViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        ivPic = view.findViewById(R.id.iv_content_pic);
        // For example, a 1080-pixel-wide window gives largeSize 667.44 and smallSize 500.58, which
        // become 667 and 500 when cast to int for the layout.
        largeSize = BaseTools.getWindowWidth(context) * 0.618;
        smallSize = largeSize * 3 / 4;

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        transferee = Transferee.getDefault(context);
    }

    @Override
    public void setupData(@NonNull OrgBlogBean blog) {
        // Both start at 0. If the width fails to parse, both stay 0 and the square box is used. If
        // only the height fails, the width stays parsed and the height stays 0, so any positive
        // width gets the landscape box.
        int imageWidth = 0;
        int imageHeight = 0;
        try {
            imageWidth = Integer.parseInt(blog.getImageWidth());
            imageHeight = Integer.parseInt(blog.getImageHeight());
        } catch (Exception e) {

        }
        // Appending "" turns the value into a String; a null URL becomes the text "null".
        setupImageView(blog.getPicUrl() + "", imageWidth, imageHeight);
    }

    private void setupImageView(final String picUrl, int imageWidth, int imageHeight) {
        Log.e("YCTest", "imageWidth=" + imageWidth + ";imageHeight=" + imageHeight);
        ViewGroup.LayoutParams lps = ivPic.getLayoutParams();
        // Only the comparison between width and height matters. On a 1080 window, 1200x800 gets a
        // 667x500 box, 800x1200 gets 500x667, and equal sides get 500x500.
        if (imageWidth > imageHeight) {
            lps.width = (int) largeSize;
            lps.height = (int) smallSize;
        } else if (imageWidth == imageHeight) {
            lps.width = (int) smallSize;
            lps.height = (int) smallSize;
        } else {
            lps.width = (int) smallSize;
            lps.height = (int) largeSize;
        }
        // Setting the params again makes the view lay out at the new size before Glide loads into
        // it.
        ivPic.setLayoutParams(lps);

        // The placeholder shows until the picture arrives.
        GlideApp.with(context).load(picUrl).placeholder(R.drawable.icon_placeholder).into(ivPic);

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The preview list holds only this one URL, so the preview opens on it.
                List<String> sourceImageList = new ArrayList<>();
                sourceImageList.add(picUrl);
                // 构建转场对象的配置信息
                config = TransferConfig.build()
                        .setSourceImageList(sourceImageList)                    ///资源集合
                        .setMissPlaceHolder(R.drawable.icon_placeholder)        ///丢失占位图
                        .setErrorPlaceHolder(R.drawable.icon_placeholder)       ///错误占位图
                        .setProgressIndicator(new ProgressBarIndicator())       ///进度指示器
                        .setIndexIndicator(new NumberIndexIndicator())          ///指示器
                        .setJustLoadHitImage(true)                              ///是否只加载当前进度的图片
                        .setImageView(ivPic)                                    ///设置缩略图ImageView
                        .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                            @Override
                            public void onLongClick(ImageView imageView, int pos) {
                                saveImageByUniversal(imageView);
                            }
                        })
                        .create();
                // apply receives the freshly built config; the config field is replaced on every
                // tap.
                Transferee shownTransferee = transferee.apply(config);
                shownTransferee.show();
                // Same single-report pattern as in the multi-image holder: the first of the four
                // type checks that matches reports the show call, and the rest are skipped.
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) shownTransferee);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) shownTransferee);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) shownTransferee);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/galdarix/haiqu/widget/gridview/Transferee", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) shownTransferee);
                }
            }
        });
    }

    /**
     * 保存图片到相册
     */
    private void saveImageByUniversal(ImageView imageView) {
        // When permission is missing nothing is saved, and the long press has to be repeated once
        // it is granted.
        if (checkWriteStoragePermission()) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // The title is the current time in milliseconds. A null result means the image store
            // write failed, and then no toast is shown.
            String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), "");
            if (saved == null) {
                return;
            }
            Toast toast = Toast.makeText(context, "图片已保存至相册", Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        }
    }

    private boolean checkWriteStoragePermission() {
        // Returns true only when write-storage permission is already granted. Otherwise it calls
        // applyPermission and returns false, which skips this save.
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            applyPermission();
            return false;
        } else {
            return true;
        }
    }

    private void applyPermission() {
    }
}
