/*
 * Holds every viewer setting, filled through Builder and read by Transferee. Transferee.show
 * clamps nowThumbnailIndex to the list. The thumbnail lookup uses imageView first, then
 * recyclerView with imageId. A placeholder of 0 means none.
 */
package com.galdarix.haiqu.widget.gridview;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * What Transferee shows: the image URLs, the one to open first, placeholders, indicators, the
 * long-press callback, and the thumbnails on screen (a single ImageView, or a RecyclerView whose
 * items hold an ImageView with imageId) whose pictures stand in while an image loads.
 */
public class TransferConfig {

    /**
     * Kept non-null: the builder swaps a null list for an empty one, which show treats as nothing
     * to display.
     */
    private List<String> sourceImageList = new ArrayList<>();
    /**
     * May be out of range; Transferee.show clamps it, e.g. 12 with 9 images opens index 8, and a
     * negative value opens 0.
     */
    private int nowThumbnailIndex;
    /**
     * Drawable resource shown while loading when no thumbnail is found; 0 sets no placeholder.
     */
    private int missPlaceHolder;
    /**
     * Drawable resource shown when loading fails; 0 sets none.
     */
    private int errorPlaceHolder;
    private ProgressBarIndicator progressIndicator;
    private NumberIndexIndicator indexIndicator;
    /**
     * When true, Transferee loads a page's image only when that page is current or becomes
     * selected.
     */
    private boolean justLoadHitImage;
    /**
     * When set, this takes priority over recyclerView, and its drawable stands in only for the
     * first image opened.
     */
    private ImageView imageView;
    private RecyclerView recyclerView;
    /**
     * View id looked up in each RecyclerView item; 0 turns the RecyclerView thumbnail lookup off.
     */
    private int imageId;
    private Transferee.OnTransfereeLongClickListener longClickListener;

    public static Builder build() {
        return new Builder();
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public List<String> getSourceImageList() {
        return sourceImageList;
    }

    public int getMissPlaceHolder() {
        return missPlaceHolder;
    }

    public int getErrorPlaceHolder() {
        return errorPlaceHolder;
    }

    public ProgressBarIndicator getProgressIndicator() {
        return progressIndicator;
    }

    public NumberIndexIndicator getIndexIndicator() {
        return indexIndicator;
    }

    public boolean isJustLoadHitImage() {
        return justLoadHitImage;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getImageId() {
        return imageId;
    }

    public Transferee.OnTransfereeLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and create returns that same instance. Later
         * setter calls therefore still change a config already created, and repeated create calls
         * share it.
         */
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceImageList(List<String> sourceImageList) {
            // Unset options keep their defaults: null views and indicators, 0 placeholders and
            // ids, false.
            config.sourceImageList = sourceImageList == null ? new ArrayList<String>() : sourceImageList;
            return this;
        }

        public Builder setMissPlaceHolder(int missPlaceHolder) {
            config.missPlaceHolder = missPlaceHolder;
            return this;
        }

        public Builder setErrorPlaceHolder(int errorPlaceHolder) {
            config.errorPlaceHolder = errorPlaceHolder;
            return this;
        }

        public Builder setProgressIndicator(ProgressBarIndicator progressIndicator) {
            config.progressIndicator = progressIndicator;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicator indexIndicator) {
            config.indexIndicator = indexIndicator;
            return this;
        }

        /**
         * @param justLoadHitImage load only the image on screen, not its neighbours in advance
         */
        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            config.imageView = imageView;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            config.recyclerView = recyclerView;
            return this;
        }

        public Builder setImageId(int imageId) {
            config.imageId = imageId;
            return this;
        }

        /**
         * The listener gets the long-pressed page's ImageView and position.
         */
        public Builder setOnLongClcikListener(Transferee.OnTransfereeLongClickListener listener) {
            config.longClickListener = listener;
            return this;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
