/*
 * show builds a black full-screen Dialog with a ViewPager, one Page per URL. It uses the config
 * captured when show runs. A page loads its image when it is created, or only once it is current
 * if justLoadHitImage is set. Selecting a page updates the index indicator and loads that page if
 * it has not loaded yet. The thumbnail already on screen for a position serves as that page's
 * placeholder. Tapping an image dismisses the dialog.
 */
package com.galdarix.haiqu.widget.gridview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galdarix.haiqu.R;

import java.util.List;

/**
 * Full-screen viewer of a TransferConfig's images: swipe between them, tap to close, long-press to
 * hand the image view to the config's listener (e.g. to save the picture). Images load with Glide.
 */
public class Transferee {

    private final Context context;
    private TransferConfig config;
    /**
     * Kept so show can refuse to open a second viewer and page taps can dismiss it.
     */
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        // Nothing happens without a config, with an empty list, or while a viewer from this
        // instance is still showing.
        if (config == null || config.getSourceImageList().isEmpty() || (dialog != null && dialog.isShowing())) {
            return;
        }
        final TransferConfig cfg = config;
        final List<String> images = cfg.getSourceImageList();
        // Clamps the starting index into [0, size - 1], e.g. 12 with 9 images gives 8.
        final int start = Math.max(0, Math.min(cfg.getNowThumbnailIndex(), images.size() - 1));

        dialog = new Dialog(context, R.style.widget_Transferee);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        final NumberIndexIndicator indexIndicator = cfg.getIndexIndicator();
        if (indexIndicator != null) {
            indexIndicator.attach(root);
            indexIndicator.onShow(start, images.size());
        }

        // Only pages currently alive in the pager, by position, so onPageSelected can load a page
        // that was created without loading.
        final SparseArray<Page> pages = new SparseArray<>();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == ((Page) object).frame;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Page page = newPage(cfg, position);
                container.addView(page.frame);
                pages.put(position, page);
                // Without justLoadHitImage every created page loads at once; with it only the
                // current page does, and neighbours wait for onPageSelected.
                if (!cfg.isJustLoadHitImage() || position == pager.getCurrentItem()) {
                    page.load(cfg, images.get(position), thumbnail(cfg, position, start));
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(((Page) object).frame);
                // A page created again later is a new Page with loaded false, so it loads again.
                pages.remove(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexIndicator != null) {
                    indexIndicator.onShow(position, images.size());
                }
                Page page = pages.get(position);
                if (page != null) {
                    // Page.load returns at once for a page already loaded, so this only does work
                    // for deferred pages.
                    page.load(cfg, images.get(position), thumbnail(cfg, position, start));
                }
            }
        });
        // Jumps straight to the starting image without a scroll animation.
        pager.setCurrentItem(start, false);

        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Set after show so the dialog window fills the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private Page newPage(final TransferConfig cfg, final int position) {
        final Page page = new Page();
        page.frame = new FrameLayout(context);
        page.imageView = new ImageView(context);
        page.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.frame.addView(page.imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (cfg.getProgressIndicator() != null) {
            page.progress = cfg.getProgressIndicator().attach(page.frame);
        }
        page.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        page.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long-press unconsumed when no listener is configured.
                if (cfg.getLongClickListener() == null) {
                    return false;
                }
                cfg.getLongClickListener().onLongClick(page.imageView, position);
                return true;
            }
        });
        return page;
    }

    /**
     * The picture already on screen for this image (the thumbnail the user tapped), if any.
     */
    @Nullable
    private static Drawable thumbnail(TransferConfig cfg, int position, int start) {
        // With a single ImageView, only the image opened first gets its picture; every other
        // position gets none.
        if (cfg.getImageView() != null) {
            return position == start ? cfg.getImageView().getDrawable() : null;
        }
        RecyclerView recyclerView = cfg.getRecyclerView();
        // The RecyclerView item at the same adapter position is used, so image and list positions
        // must match; findViewByPosition returns null for items not laid out, and that gives no
        // thumbnail.
        if (recyclerView != null && recyclerView.getLayoutManager() != null && cfg.getImageId() != 0) {
            View item = recyclerView.getLayoutManager().findViewByPosition(position);
            View image = item == null ? null : item.findViewById(cfg.getImageId());
            if (image instanceof ImageView) {
                return ((ImageView) image).getDrawable();
            }
        }
        return null;
    }

    private static class Page {
        FrameLayout frame;
        ImageView imageView;
        View progress;
        boolean loaded;

        void load(TransferConfig cfg, String url, @Nullable Drawable thumbnail) {
            // Each Page starts at most one Glide request.
            if (loaded) {
                return;
            }
            loaded = true;
            RequestOptions options = new RequestOptions();
            // An on-screen thumbnail takes precedence over the configured placeholder.
            if (thumbnail != null) {
                options = options.placeholder(thumbnail);
            } else if (cfg.getMissPlaceHolder() != 0) {
                options = options.placeholder(cfg.getMissPlaceHolder());
            }
            if (cfg.getErrorPlaceHolder() != 0) {
                options = options.error(cfg.getErrorPlaceHolder());
            }
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideProgress();
                            // Returning false lets Glide go on to set the error drawable or the
                            // image on the view itself; the listener only hides the spinner.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideProgress();
                            return false;
                        }
                    })
                    .into(imageView);
        }

        private void hideProgress() {
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, int pos);
    }
}
