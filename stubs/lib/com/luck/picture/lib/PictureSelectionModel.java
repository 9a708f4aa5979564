/* Replacement for the PictureSelector 2.x library (not served here): the picker's options, chained, then forResult
 * starts PictureSelectorActivity for the caller's onActivityResult. Options that only tune the library's own look
 * (zoom animation, Glide size, crop ratio, preview swipe) are accepted and have no effect here; cropping is not done. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    static final String EXTRA_MIME_TYPE = "mimeType";
    static final String EXTRA_CAMERA_ONLY = "cameraOnly";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_MIN = "minSelectNum";
    static final String EXTRA_SPAN = "imageSpanCount";
    static final String EXTRA_MODE = "selectionMode";
    static final String EXTRA_SHOW_CAMERA = "isCamera";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MIN_COMPRESS_KB = "minimumCompressSize";
    static final String EXTRA_SELECTED = "selectionMedia";
    static final String EXTRA_THEME = "themeStyle";
    static final String EXTRA_POSITION = "position";

    private final Activity activity;
    private final int mimeType;
    private final boolean cameraOnly;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private int imageSpanCount = 4;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean isCamera = true;
    private boolean compress;
    private int minimumCompressSize = 100;
    private ArrayList<LocalMedia> selectionMedia = new ArrayList<>();
    private int themeStyle;

    PictureSelectionModel(Activity activity, int mimeType, boolean cameraOnly) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.cameraOnly = cameraOnly;
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        this.themeStyle = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * Ignored here; in the library this lets the user open a picture from the grid in a full
     * preview.
     */
    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    /** Whether the picker offers the camera. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /** Pictures larger than minimumCompressSize KB come back compressed (LocalMedia.getCompressPath). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Ignored here; in the library this chooses whether compression runs synchronously or in the
     * background.
     */
    public PictureSelectionModel synOrAsy(boolean synchronous) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    /** The media already picked: shown as selected. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(EXTRA_MIME_TYPE, mimeType)
                .putExtra(EXTRA_CAMERA_ONLY, cameraOnly)
                .putExtra(EXTRA_MAX, maxSelectNum)
                .putExtra(EXTRA_MIN, minSelectNum)
                .putExtra(EXTRA_SPAN, imageSpanCount)
                .putExtra(EXTRA_MODE, selectionMode)
                .putExtra(EXTRA_SHOW_CAMERA, isCamera)
                .putExtra(EXTRA_COMPRESS, compress)
                .putExtra(EXTRA_MIN_COMPRESS_KB, minimumCompressSize)
                .putParcelableArrayListExtra(EXTRA_SELECTED, selectionMedia)
                .putExtra(EXTRA_THEME, themeStyle);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows the given media full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class)
                .putExtra(EXTRA_POSITION, position)
                .putParcelableArrayListExtra(EXTRA_SELECTED, new ArrayList<>(medias))
                .putExtra(EXTRA_THEME, themeStyle);
        activity.startActivity(intent);
    }
}
