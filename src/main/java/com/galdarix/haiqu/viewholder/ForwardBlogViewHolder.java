/*
 * Binds the forwarded-blog part of a blog list item: the forwarded blog's author name and text go
 * into a clickable text view, and its pictures go into either a single sized image list or a
 * three-column grid. The list picList is shared state. setupData clears and refills it on each
 * bind, both adapters read it by position, and both viewer configs are built with it as their
 * source list. Tapping a loaded picture opens the Transferee viewer at that index. Long-pressing
 * in the viewer saves the shown bitmap to the media store, but only when write permission is
 * granted. Taps on the text or images that miss the author link lead to the forwarded blog's
 * detail screen.
 */
package com.galdarix.haiqu.viewholder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.utils.BaseTools;
import com.galdarix.haiqu.utils.CommonUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 转发微博holder
 */

public class ForwardBlogViewHolder extends BlogBaseViewHolder {
    /**
     * Used when the forwarded blog has two or more pictures.
     */
    private RecyclerView mRecyclerView;// 九宫格
    /**
     * Used when the forwarded blog has exactly one picture; its item is sized from the blog's
     * stated image width and height.
     */
    private RecyclerView mSingleRecycler;// 单张大图
    /**
     * URLs of the current forwarded blog's pictures, read by position in both adapters and by the
     * viewer configs.
     */
    private List<String> picList;
    private Context context;
    private TextView tvTargetBlogContent;// 原微博内容
    /**
     * Container whose click opens the forwarded blog; the image lists' touch listeners trigger its
     * click on finger lift.
     */
    private LinearLayout llForwardOrgblog;
    // 图片大小
    private double largeSize;
    private double smallSize;

    // 图片查看器
    private Transferee transferee;
    // 图片查看器配置类
    private TransferConfig config;// 适用于九宫格
    private TransferConfig singleConfig;// 适用于单张图片

    /**
     * Finds the child views and builds two viewer configs that differ only in the RecyclerView
     * whose thumbnails they map to. It also derives image sizes from the window width and routes
     * touches in the image lists to the container. The ImageLoader default configuration is
     * initialised each time a holder is constructed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ForwardBlogViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        picList = new ArrayList<>();
        mRecyclerView = itemView.findViewById(R.id.recycler_view);
        mSingleRecycler = itemView.findViewById(R.id.single_recycler);
        tvTargetBlogContent = itemView.findViewById(R.id.tv_target_blog_content);
        llForwardOrgblog = itemView.findViewById(R.id.ll_forward_orgblog);

        // 初始化imageLoader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));


        // 初始化图片查看器
        transferee = Transferee.getDefault(context);

        // Viewer config for the single-picture list; it locates thumbnails through the image_view
        // id inside mSingleRecycler.
        singleConfig = TransferConfig.build()
                .setSourceImageList(picList)
                .setMissPlaceHolder(R.drawable.icon_placeholder)
                .setErrorPlaceHolder(R.drawable.icon_placeholder)
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .setRecyclerView(mSingleRecycler)
                .setImageId(R.id.image_view)
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, int pos) {
                        saveImageByUniversal(imageView);
                    }
                })
                .create();

        // Viewer config for the grid, identical to singleConfig except that it reads thumbnails
        // from mRecyclerView.
        config = TransferConfig.build()
                .setSourceImageList(picList)
                .setMissPlaceHolder(R.drawable.icon_placeholder)
                .setErrorPlaceHolder(R.drawable.icon_placeholder)
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .setRecyclerView(mRecyclerView)
                .setImageId(R.id.image_view)
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, int pos) {
                        saveImageByUniversal(imageView);
                    }
                })
                .create();

        // 初始化图片大小
        largeSize = BaseTools.getWindowWidth(context) * 0.618;
        // Worked example: a 1080-pixel-wide window gives largeSize 1080 × 0.618 = 667.44 and
        // smallSize 500.58. These become 667 and 500 when cast to int for layout params.
        smallSize = largeSize * 3 / 4;
        // Vertical list whose adapter count is picList.size(), which is 1 whenever this list is
        // shown.
        mSingleRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Three columns, so two to nine pictures wrap into rows of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 3));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 4, false));

        // On finger lift, clicks the forwarded-blog container so the blog opens. Returning false
        // leaves the event to the RecyclerView's own handling.
        mSingleRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    llForwardOrgblog.performClick();
                }
                return false;
            }
        });

        // Same routing as for the single-picture list, applied to the grid.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    llForwardOrgblog.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Fills the forwarded section from bean.getTargetBlog(). This covers the click target, the
     * name-and-text line and the picture layout chosen by picture count.
     */
    @Override
    public void setupData(@NonNull OrgBlogBean bean) {
        final OrgBlogBean targetBlog = bean.getTargetBlog();
        // Without a forwarded blog the click target, text and images are cleared so a recycled
        // holder does not show or open the blog from its previous binding.
        if (targetBlog == null) {
            llForwardOrgblog.setOnClickListener(null);
            tvTargetBlogContent.setOnTouchListener(null);
            tvTargetBlogContent.setText("");
            mRecyclerView.setVisibility(View.GONE);
            mSingleRecycler.setVisibility(View.GONE);
            return;
        }

        // A fresh listener is set on each bind so that it captures the current targetBlog rather
        // than one from a recycled binding.
        llForwardOrgblog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.goBlogInfoActivity(context, targetBlog);
            }
        });
        // 设置转发评论
        setSubContent(targetBlog.getCreateOper(),
                "" + targetBlog.getNickName(),
                targetBlog.getContent(), tvTargetBlogContent, targetBlog);

        // 设置转发图片
        List<String> list = CommonUtils.parsePicUrl(targetBlog.getPicUrl());
        // The list is refilled in place rather than replaced, because the viewer configs and
        // adapters were handed this same list object.
        picList.clear();
        picList.addAll(list);
        // Layout is chosen by count. With 0 pictures both lists are hidden. With 1, the single
        // list is shown with an orientation-based size. With 2 or more, for example 4, the grid
        // shows them in two rows of three and one.
        switch (list.size()) {
            case 0:
                mRecyclerView.setVisibility(View.GONE);
                mSingleRecycler.setVisibility(View.GONE);
                break;
            case 1:
                mSingleRecycler.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                // A new adapter per bind captures this blog, whose width and height strings decide
                // the single image's shape.
                LinearAdapter lAdapter = new LinearAdapter(targetBlog);
                mSingleRecycler.setAdapter(lAdapter);
                mSingleRecycler.getAdapter().notifyDataSetChanged();
                break;
            default:
                mSingleRecycler.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Grid adapter backed by picList, so its positions match the index later passed to
                // the grid viewer config.
                NineGridAdapter adapter = new NineGridAdapter(picList);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setSubContent(final String userId, String nickName, String content, TextView tv, final OrgBlogBean targetBlog) {
        String formatName = "@" + nickName + "  ";
        SpannableStringBuilder ssb = new SpannableStringBuilder(formatName);
        // The span covers 0 to nickName.length() + 1. For nickName "abc", the text "@abc  " is
        // spanned over indices 0–4, which covers "@abc" but not the two trailing spaces.
        ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor
                        (R.color.font_color_blue)), 0, nickName.length() + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // A clickable span that draws in the same blue without an underline and opens the user
        // page for userId.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(context.getResources().getColor(R.color.font_color_blue));
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                CommonUtils.goUserInfoActivity(context, userId);
            }
        }, 0, nickName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(SpecialCharUtils.specialCharSpannable(context, content, null));
        // Setting a movement method makes the TextView store its text as a Spannable. The touch
        // listener below depends on this when it casts the text and looks up ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ssb);
        // Maps the release point to a character offset. Padding is subtracted and scroll added;
        // for example, a touch at x = 50 with left padding 10 and no scroll gives x = 40. The line
        // comes from y, and the offset from x on that line.
        tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                TextView widget = (TextView) v;
                Object text = widget.getText();
                if (text instanceof Spannable) {
                    if (action == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();
                        x += widget.getScrollX();
                        y += widget.getScrollY();
                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);
                        ClickableSpan[] links = ((SpannableString) text).getSpans
                                (off, off, ClickableSpan.class);
                        // A release on the "@name" span opens the user page; a release anywhere
                        // else in the text opens the forwarded blog.
                        if (links.length != 0) {
                            links[0].onClick(widget);
                        } else {
                            CommonUtils.goBlogInfoActivity(context, targetBlog);
                        }
                    }
                }
                // Returning true for every action claims the whole gesture, so only this listener
                // decides what a tap on the text does.
                return true;
            }
        });
    }

    /**
     * Adapter for the single-picture case. It reads URLs from picList and sizes the one image by
     * the blog's stated orientation.
     */
    private class LinearAdapter extends RecyclerView.Adapter<LinearAdapter.ViewHolder> {
        private OrgBlogBean targetBlog;

        LinearAdapter(OrgBlogBean targetBlog) {
            this.targetBlog = targetBlog;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int fPosition) {
            final String picUrl = picList.get(fPosition);

            // 根据图片的宽高，来决定图片显示
            int imageWidth = 0;
            int imageHeight = 0;
            // If both dimensions fail to parse they stay 0, and the image is treated as square. If
            // only the height fails, any positive width counts as landscape.
            try {
                imageWidth = Integer.parseInt(targetBlog.getImageWidth());
                imageHeight = Integer.parseInt(targetBlog.getImageHeight());
            } catch (Exception ignore) {
            }
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // Example: 800 × 600 is landscape and gets largeSize wide by smallSize high; 600 × 800
            // gets the reverse.
            if (imageWidth > imageHeight) {// 横图
                layoutParams.width = (int) largeSize;
                layoutParams.height = (int) smallSize;
            } else if (imageWidth == imageHeight) {// 方图
                layoutParams.width = (int) smallSize;
                layoutParams.height = (int) smallSize;
            } else {// 竖图
                layoutParams.width = (int) smallSize;
                layoutParams.height = (int) largeSize;
            }
            holder.imageView.setLayoutParams(layoutParams);

            // The click listener is attached only after loading completes. Start, failure and
            // cancellation clear it, so a tap on a missing image does not open the viewer.
            ImageLoader.getInstance().displayImage(picUrl,
                    holder.imageView,
                    CommonUtils.blogListDisplayImageOptions(),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.imageView.setOnClickListener(null);


                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            holder.imageView.setOnClickListener(null);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tapped index must be set before apply, so the viewer
                                    // opens on this picture.
                                    singleConfig.setNowThumbnailIndex(fPosition);
                                    transferee.apply(singleConfig)
                                            .show();
                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            holder.imageView.setOnClickListener(null);
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }

        /**
         * The inflated item_image_view root is cast to ImageView, so that layout's root view must
         * be an ImageView.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View view) {
                super(view);
                this.imageView = (ImageView) view;
            }
        }
    }

    /**
     * Grid adapter that inflates item_square_image for each URL and hands its image_view to
     * loadImage together with the position.
     */
    private class NineGridAdapter extends CommonAdapter<String> {
        NineGridAdapter(List<String> dataSource) {
            super(context, R.layout.item_square_image, dataSource);
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder,
                               String item, final int position) {
            final ImageView imageView = holder.getView(R.id.image_view);
            loadImage(item, imageView, position);
        }
    }

    /**
     * Loads one grid thumbnail and, only once it has loaded, makes it open the grid viewer config
     * at the given position.
     */
    private void loadImage(final String imgUrl, final ImageView imageView, final int position) {
        ImageLoader.getInstance().displayImage(imgUrl, imageView,
                CommonUtils.blogListDisplayImageOptions(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        imageView.setOnClickListener(null);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        imageView.setOnClickListener(null);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sets the position before applying the grid config, so the viewer
                                // starts on the tapped thumbnail.
                                config.setNowThumbnailIndex(position);
                                transferee.apply(config)
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        imageView.setOnClickListener(null);

                    }
                });
    }

    /**
     * Inserts the viewer's current bitmap into the media store, titled with the current time in
     * milliseconds and with an empty description. A toast appears only when the insert returns a
     * non-null result.
     */
    private void saveImageByUniversal(ImageView imageView) {
        if (checkWriteStoragePermission()) {
            Drawable drawable = imageView.getDrawable();
            // The viewer's drawable must be a BitmapDrawable for this cast to succeed.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    String.valueOf(System.currentTimeMillis()), "");
            if (saved == null) {
                return;
            }
            Toast.makeText(context, "图片已保存至相册", Toast.LENGTH_SHORT).show();
        }
    }

    // ----------------------------------- 检查保存图片权限 ----------------------------------------------
    private boolean checkWriteStoragePermission() {
        // Returns true only when write-storage permission is already granted. Otherwise it calls
        // applyPermission and returns false, so nothing is saved.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有写存储权限时不保存
            applyPermission();
            return false;
        }
        return true;
    }


    private void applyPermission() {
    }
}
