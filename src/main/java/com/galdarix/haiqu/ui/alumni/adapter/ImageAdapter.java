/*
 * Backs a grid of picked pictures that ends in an add tile while fewer than nine pictures are
 * held. Each picture row is either a remote picture loaded from its URL or local media from the
 * picker, and for local media the file shown depends on whether it was cropped or compressed. Taps
 * go to ImageAdapterListener: the add tile calls onAddPicClick, the delete area removes the entry
 * from the shared list and reports the new count, and a tap elsewhere on a picture reports its
 * adapter position.
 */
package com.galdarix.haiqu.ui.alumni.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.my.bean.PictureType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * Held by reference: setList stores the caller's list without copying, and deletions remove
     * entries from that same list, so the caller and getList both see them.
     */
    private List<PictureType> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * View types returned by getItemViewType; TYPE_CAMERA marks the trailing add tile and
     * TYPE_PICTURE every other row.
     */
    private final static int TYPE_CAMERA = 1;
    private final static int TYPE_PICTURE = 2;
    private ImageAdapterListener mListener;

    public void setList(List<PictureType> list) {
        this.list = list;
    }

    public List<PictureType> getList() {
        return list;
    }


    public ImageAdapter(Context context, ImageAdapterListener listener) {
        this.context = context;
        this.mListener = listener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Every row inflates the same layout, so the view type only decides how the row is filled
        // here.
        int typeItem = getItemViewType(position);
        if (typeItem == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.addimg_1x);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mListener.onAddPicClick();
                }
            });
            // INVISIBLE hides the delete area on the add tile but keeps its layout space, unlike
            // GONE.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);

        } else {
            // Every position other than the add tile is below list.size(), so this lookup stays in
            // range.
            final PictureType picTypeBean = list.get(position);
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The position is read at click time rather than captured at bind time,
                    // because earlier deletions shift later rows.
                    int index = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds the rows from the removed index to the end so they pick up their
                        // new positions. The listener then gets the removed entry and the
                        // remaining count, e.g. 2 after deleting one of 3.
                        notifyItemRangeChanged(index, list.size());
                        mListener.onDelPicClick(picTypeBean, list.size());
                    }
                }
            });

            // Type 1 entries are loaded from getPicUrl(); every other type carries a LocalMedia
            // from the picker.
            if (picTypeBean.getType() == 1) {
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.icon_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(viewHolder.itemView.getContext())
                        .load(picTypeBean.getPicUrl()).apply(options).into(viewHolder.mImg);
            } else {
                LocalMedia media = picTypeBean.getLocalMedia();
                int mimeType = media.getMimeType();
                String path = "";
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }

                // The duration label shows only for video items. The icon set below is the audio
                // icon for audio mime types and the video icon for anything else.
                if (PictureMimeType.isPictureType(media.getPictureType()) == PictureConfig.TYPE_VIDEO) {
                    viewHolder.tv_duration.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_duration.setVisibility(View.GONE);
                }
                if (mimeType == PictureMimeType.ofAudio()) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                    StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                    StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
                }
                long duration = media.getDuration();
                viewHolder.tv_duration.setText(DateUtils.timeParse(duration));
                // Audio gets a fixed placeholder image; other media are loaded by Glide from the
                // path chosen above.
                if (mimeType == PictureMimeType.ofAudio()) {
                    viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
                } else {
                    RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.icon_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(viewHolder.itemView.getContext())
                            .load(path).apply(options).into(viewHolder.mImg);
                }
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Read at click time so the reported position reflects deletions made since
                    // this row was bound.
                    int position = viewHolder.getAdapterPosition();
                    //自定义预览
                    mListener.onItemClick(position, v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is reserved for the add tile until nine pictures are held: 3 pictures
        // give 4 items, 9 give 9 items and no add tile.
        if (list.size() < 9) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * True only for the slot just past the last picture, because both branches of the conditional
     * yield size. With 3 pictures index 3 is the add tile; with 9 pictures index 9 is never
     * requested, because getItemCount stops at 9.
     */
    private boolean isShowAddItem(int index) {
        int size = list.size();
        return index == (size == 0 ? 0 : size);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        }

    }

    /**
     * Callbacks to the owning screen; onDelPicClick's allNum is the list size after the removal.
     */
    public interface ImageAdapterListener {
        void onDelPicClick(PictureType imageBean, int allNum);

        void onAddPicClick();

        void onItemClick(int position, View v);
    }

}
