/* Replacement for the PictureSelector 2.x library (not served here): the external preview. Shows the given media
 * full screen in a ViewPager (views built in code), starting at the given position, with "n/total" above. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each picture is a plain ImageView fitted to the screen, with no pinch zoom, and a tap on the
 * picture or the title closes the preview; the library's external preview uses zoomable photo
 * views and a title bar with a back button.
 */
public class PicturePreviewActivity extends Activity {

    private List<LocalMedia> medias;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(PictureSelectionModel.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        medias = intent.getParcelableArrayListExtra(PictureSelectionModel.EXTRA_SELECTED);
        if (medias == null) {
            medias = new ArrayList<>();
        }
        int position = intent.getIntExtra(PictureSelectionModel.EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new MediaPagerAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        setContentView(root);
        pager.setCurrentItem(position, false);
        showTitle(pager.getCurrentItem());
    }

    private void showTitle(int position) {
        titleView.setText((position + 1) + "/" + medias.size());
    }

    private class MediaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LocalMedia media = medias.get(position);
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            ImageView image = new ImageView(PicturePreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(PicturePreviewActivity.this).load(new File(path)).into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
