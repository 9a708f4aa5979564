/*
 * Feeds a RecyclerView of picked media tiles plus one trailing add tile, and reports add, delete
 * and tile taps to three listeners. getItemCount and getItemViewType together put the add tile at
 * index list.size(), so it appears only while fewer than selectMax items are held. Each picture
 * tile picks the cut, compressed or original path, shows a duration badge for video or audio, and
 * loads the image with Glide. A delete removes the item from the shared list in place and then
 * reports how many remain.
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
import com.galdarix.haiqu.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture tiles of the text composer over the picked LocalMedia, with a trailing "add" tile while
 * fewer than selectMax are picked. Same tile layout as ImageAdapter (gv_filter_image).
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * The add tile, which opens the picker through onAddPicClickListener.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default cap of nine tiles. setSelectMax changes it, and the new cap is read on the next
     * getItemCount.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private onDelPicClickListener mOnDelPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Told after a tile is removed, with the number of pictures left (0 when none is left).
     */
    public interface onDelPicClickListener {
        void onDelPicClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener addListener, onDelPicClickListener delListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = addListener;
        this.mOnDelPicClickListener = delListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the list itself: removals here change the caller's list, and getList returns it.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: three pictures give 4 rows, the fourth being the add tile,
        // while nine pictures give 9 rows and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the row one past the last picture is the add tile. When the list is full, no
        // position reaches list.size().
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row types share one layout, so a recycled holder may carry state from the other
        // type, and onBindViewHolder resets it.
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add tile hides the delete button and the duration, and drops any row click left
            // over from a picture tile.
            viewHolder.mImg.setImageResource(R.drawable.addimg_1x);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
            viewHolder.tv_duration.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
            return;
        }
        // Removes the picker click that an add tile may have left on this recycled image view.
        viewHolder.mImg.setOnClickListener(null);
        viewHolder.mImg.setClickable(false);
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current adapter position, not the bound one, so taps after earlier
                // removals hit the right item. The size check keeps the add tile out.
                int index = viewHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds from the removed index onward so the shifted tiles and the add tile
                    // refresh.
                    notifyItemRangeChanged(index, list.size() + 1);
                    if (mOnDelPicClickListener != null) {
                        mOnDelPicClickListener.onDelPicClick(list.size());
                    }
                }
            }
        });

        LocalMedia media = list.get(position);
        int mimeType = media.getMimeType();
        String path;
        // A cut picture that was later compressed uses the compressed file, a cut one without
        // compression uses the cut file, and anything else uses the original path.
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }
        // Video and audio get a duration badge with a matching icon, and DateUtils.timeParse
        // formats the duration.
        if (PictureMimeType.isPictureType(media.getPictureType()) == PictureConfig.TYPE_VIDEO
                || mimeType == PictureMimeType.ofAudio()) {
            viewHolder.tv_duration.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(context,
                    mimeType == PictureMimeType.ofAudio() ? R.drawable.picture_audio : R.drawable.video_icon);
            StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            viewHolder.tv_duration.setText(DateUtils.timeParse(media.getDuration()));
        } else {
            viewHolder.tv_duration.setVisibility(View.GONE);
        }
        // Audio has no frame to show, so a fixed placeholder stands in.
        if (mimeType == PictureMimeType.ofAudio()) {
            viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
        } else {
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.drawable.icon_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext()).load(path).apply(options).into(viewHolder.mImg);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same position lookup as delete, and a holder that is no longer in the
                // adapter is ignored.
                int index = viewHolder.getAdapterPosition();
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        TextView tv_duration;

        ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        }
    }
}
