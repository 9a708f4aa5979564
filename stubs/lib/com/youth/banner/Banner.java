/* Replacement for the youth Banner 1.x library (not served here): a FrameLayout holding a ViewPager of images (loaded
 * by the given ImageLoader) that turns to the next page every delayTime ms while attached, with dots and, for
 * BannerConfig.CIRCLE_INDICATOR_TITLE, the page's title; a tap calls the OnBannerListener with the page's index. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout bottom;
    private final TextView titleView;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int delayTime = 2000;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = BannerConfig.CENTER;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean started;

    /**
     * Past the last page this scrolls back to page 0, sliding across every page between. The youth
     * Banner instead adds a copy of each end page, so it keeps moving forward without that run
     * back.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(pad, pad / 2, pad, pad / 2);
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bottom.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(dots, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images != null ? images : new ArrayList<>();
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles != null ? titles : new ArrayList<String>();
        return this;
    }

    /** BannerConfig.NOT_INDICATOR, CIRCLE_INDICATOR or CIRCLE_INDICATOR_TITLE. */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** BannerConfig.LEFT, CENTER or RIGHT: where the dots sit. */
    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the images given so far and starts turning them. */
    public Banner start() {
        boolean showTitle = bannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE;
        titleView.setVisibility(showTitle ? VISIBLE : GONE);
        dots.setVisibility(bannerStyle == BannerConfig.NOT_INDICATOR ? GONE : VISIBLE);
        if (showTitle) {
            bottom.setGravity(Gravity.CENTER_VERTICAL);
        } else if (indicatorGravity == BannerConfig.LEFT) {
            bottom.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (indicatorGravity == BannerConfig.RIGHT) {
            bottom.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            bottom.setGravity(Gravity.CENTER);
        }

        dots.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dots.addView(dot, params);
        }
        pager.setAdapter(new BannerAdapter());
        showPage(0);
        started = true;
        restartTurning();
        return this;
    }

    private void showPage(int position) {
        if (position < titles.size()) {
            titleView.setText(titles.get(position));
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.argb(0x88, 0xFF, 0xFF, 0xFF));
            dots.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Only start and attaching or detaching the view set the timer here, so a touch does not pause
     * turning. The youth Banner stops turning when a press begins and starts again when it ends.
     */
    private void restartTurning() {
        handler.removeCallbacks(turn);
        if (started && images.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(turn, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), image);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
