/*
 * Fills one feed row per AlumniBean.ListBean: avatar, VIP badge, name, time, device, text,
 * pictures, counters and like state. It then sets one ClickListener per action. For a forwarded
 * post (contentType "2" with a target blog), the original's text is appended and the pictures come
 * from the original. Pictures go to a single ImageView or to a nested three-column grid with its
 * own small adapter. Action taps reach the weiboClickListenerInterface with the row position,
 * action type and item as they were at bind time.
 */
package com.galdarix.haiqu.ui.alumni.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.ui.alumni.Interface.weiboClickListenerInterface;
import com.galdarix.haiqu.ui.alumni.bean.AlumniBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.utils.SpecialCharUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

/**
 * Feed rows of AlumniFragment (item_alumni). Taps are handed to the listener with a type:
 * 1 comment, 2 like, 3 forward, 4 more, 5 follow.
 */
public class ListAlumniAdapter extends BaseRecyclerAdapter<AlumniBean.ListBean> {

    /**
     * These are the type values handed to the listener, and each ClickListener pairs one of them
     * with one tapped view.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_LIKE = 2;
    public static final int TYPE_FORWARD = 3;
    public static final int TYPE_MORE = 4;
    public static final int TYPE_FOLLOW = 5;

    /**
     * May be null, in which case action taps do nothing.
     */
    private weiboClickListenerInterface mListener;

    public ListAlumniAdapter(Context context, int layoutId, List<AlumniBean.ListBean> data,
                             weiboClickListenerInterface listener) {
        super(context, layoutId, data);
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AlumniBean.ListBean item) {

    }

    @Override
    protected void convert(BaseViewHolder holder, final AlumniBean.ListBean item, final int position) {
        // The base class's three-argument convert runs first, before this row's views are set
        // here.
        super.convert(holder, item, position);

        ImageView headportrait = holder.getView(R.id.headportrait);
        // Tapping the avatar opens the creator's profile through CommonUtils, apart from the
        // action listener.
        GlideApp.with(mContext).load(CommonUtils.fullPicUrl(item.getHeadPic())).into(headportrait);
        headportrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.goUserInfoActivity(mContext, item.getCreateOper());
            }
        });
        // Rank 0 hides the VIP badge, and any other rank shows it.
        holder.getView(R.id.cv_vip).setVisibility(item.getUserRank() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getNickName());
        CommonUtils.dateShow(item.getCreateDate(), (TextView) holder.getView(R.id.tv_time));
        TextView tvFrom = holder.getView(R.id.tv_from);
        TextView tvPhone = holder.getView(R.id.tv_phone);
        // With no device name, both the label and the value are hidden, so no empty "from" label
        // is left.
        if (TextUtils.isEmpty(item.getFromDevice())) {
            tvFrom.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
        } else {
            tvFrom.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(item.getFromDevice());
        }

        // Following, or one's own post: the "more" button; else the follow button.
        View llFollow = holder.getView(R.id.ll_follow);
        View ivFunction = holder.getView(R.id.iv_function);
        boolean showFollow = !"1".equals(item.getIsFollow()) && !CommonUtils.getUserId().equals(item.getCreateOper());
        llFollow.setVisibility(showFollow ? View.VISIBLE : View.GONE);
        ivFunction.setVisibility(showFollow ? View.GONE : View.VISIBLE);

        TextView tvContent = holder.getView(R.id.tv_content);
        // A null content becomes empty, so the concatenation below never prints "null" for it.
        String content = item.getContent() == null ? "" : item.getContent();
        OrgBlogBean target = item.getTargetBlog();
        if ("2".equals(item.getContentType()) && target != null) {
            // Example: own text "ok" forwarding a post by "A" that reads "hi" gives "ok //@A:hi",
            // and a null original text adds nothing after the colon.
            content = content + " //@" + target.getNickName() + ":" + (target.getContent() == null ? "" : target.getContent());
        }
        // The picArry list is passed along with the text to SpecialCharUtils, which builds the
        // shown text.
        SpecialCharUtils.setupTextView(mContext, content, tvContent, item.getPicArry());

        // A forward shows the original post's pictures, and any other post shows its own.
        setupPictures(holder, "2".equals(item.getContentType()) && target != null ? target.getPicUrl() : item.getPicUrl());

        ((TextView) holder.getView(R.id.tv_relay)).setText(String.valueOf(item.getRelayCnt()));
        ((TextView) holder.getView(R.id.tv_commentCnt)).setText(String.valueOf(item.getCommentCnt()));
        ((TextView) holder.getView(R.id.tv_upCnt)).setText(String.valueOf(item.getUpCnt()));
        ((ImageView) holder.getView(R.id.iv_zan)).setImageResource("1".equals(item.getIsUp()) ? R.drawable.ic_zan1 : R.drawable.ic_zan);

        // New listeners are made on each bind and carry this bind's position and item.
        holder.getView(R.id.ll_pinglun).setOnClickListener(new ClickListener(position, TYPE_COMMENT, item));
        holder.getView(R.id.ll_dianzan).setOnClickListener(new ClickListener(position, TYPE_LIKE, item));
        holder.getView(R.id.ll_zhuanfa).setOnClickListener(new ClickListener(position, TYPE_FORWARD, item));
        ivFunction.setOnClickListener(new ClickListener(position, TYPE_MORE, item));
        llFollow.setOnClickListener(new ClickListener(position, TYPE_FOLLOW, item));
    }

    /**
     * One picture in iv_content_pic, several in the three-column gv_images grid.
     */
    private void setupPictures(BaseViewHolder holder, String picUrl) {
        ImageView ivPic = holder.getView(R.id.iv_content_pic);
        RecyclerView gvImages = holder.getView(R.id.gv_images);
        // An empty list falls to the last branch, which hides both views.
        List<String> pics = CommonUtils.parsePicUrl(picUrl);
        if (pics.size() == 1) {
            ivPic.setVisibility(View.VISIBLE);
            gvImages.setVisibility(View.GONE);
            GlideApp.with(mContext).load(CommonUtils.fullPicUrl(pics.get(0)))
                    .placeholder(R.drawable.icon_placeholder).into(ivPic);
        } else if (pics.size() > 1) {
            ivPic.setVisibility(View.GONE);
            gvImages.setVisibility(View.VISIBLE);
            // The layout manager and adapter are replaced on every bind, so a recycled row never
            // shows another post's grid.
            gvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
            gvImages.setAdapter(new PictureGridAdapter(pics));
        } else {
            ivPic.setVisibility(View.GONE);
            gvImages.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the position, type and item captured at bind time and forwards them unchanged.
     */
    private class ClickListener implements View.OnClickListener {
        private final int position;
        private final int type;
        private final AlumniBean.ListBean item;

        ClickListener(int position, int type, AlumniBean.ListBean item) {
            this.position = position;
            this.type = type;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.weiboClickListener(v, position, type, item);
            }
        }
    }

    /**
     * Shows the picture URLs of one post, with no click handling.
     */
    private class PictureGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> pics;

        PictureGridAdapter(List<String> pics) {
            this.pics = pics;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_square_image, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The image view is looked up on each bind because the holder keeps no reference to
            // it.
            ImageView imageView = holder.itemView.findViewById(R.id.image_view);
            GlideApp.with(mContext).load(CommonUtils.fullPicUrl(pics.get(position)))
                    .placeholder(R.drawable.icon_placeholder).into(imageView);
        }

        @Override
        public int getItemCount() {
            return pics.size();
        }
    }
}
