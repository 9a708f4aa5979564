/*
 * Binds a vote-type blog post into a list row: a three-column picture grid, the vote's title,
 * description, participant count, deadline countdown and vote button, and a nested list of
 * options. setupData reads the post's activity info and works out three things: whether the vote
 * has ended (server time compared with end time), whether the current user has voted, and whether
 * it is single- or multi-select. It hands all three to a new OptionAdapter on every bind. Tapping
 * an option writes its check flag into the post's own beans, and the vote button passes the whole
 * post to the listener. Tapping a thumbnail opens a Transferee viewer, and a long press in that
 * viewer saves the image to the gallery when write permission is granted.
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
import android.text.Html;
import android.text.TextUtils;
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
import com.galdarix.haiqu.listener.VoteInteractionListener;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.DateUtils;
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
import java.util.Date;
import java.util.List;

/**
 * 投票
 */
public class VoteViewHolder extends BlogBaseViewHolder {

    private RecyclerView recyclerView;
    private TextView tvVoteTitle;
    private TextView tvVoteContent;
    private TextView tvEndVoteTime;
    private TextView tvPNum;
    private TextView tvVote;
    private TextView tvVoteFinish;
    private LinearLayout llVoteOptionInfo;
    private RecyclerView rcImages;
    /**
     * The one list backing the picture grid's adapter. updatePicList refills it in place and never
     * replaces it, because the adapter was handed this reference in the constructor.
     */
    private List<String> picList;
    /**
     * Receives the bound post when the vote button is tapped by a user who has not yet voted.
     */
    private VoteInteractionListener mListener;

    public VoteViewHolder(Context context, View itemView,VoteInteractionListener listener) {
        super(itemView);
        this.mListener = listener;
        recyclerView = itemView.findViewById(R.id.option_recycler);
        tvVoteTitle = itemView.findViewById(R.id.tv_vote_title);
        tvVoteContent = itemView.findViewById(R.id.tv_vote_content);
        tvEndVoteTime = itemView.findViewById(R.id.tv_end_vote_time);
        tvPNum = itemView.findViewById(R.id.tv_pnum);
        tvVote = itemView.findViewById(R.id.tv_vote);
        tvVoteFinish = itemView.findViewById(R.id.tv_vote_finish);
        llVoteOptionInfo = itemView.findViewById(R.id.ll_vote_option_info);
        picList = new ArrayList<>();
        rcImages =  itemView.findViewById(R.id.gv_images);
        // picList must exist before this call, since the grid adapter keeps the reference it is
        // given here.
        setupRecyclerView(rcImages, picList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setBlogContent(@NonNull OrgBlogBean blogBean) {
        // The generic text body is hidden for vote posts; setupData shows the vote's description
        // in tvVoteContent instead.
        TextView tv_content = getView(R.id.tv_content);
        tv_content.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setupData(@NonNull final OrgBlogBean orgBlog) {
        OrgBlogBean.ActInfoBean actInfo = orgBlog.getActInfo();
        String picUrl = orgBlog.getPicUrl();
        // The post's picture string is split into URLs by CommonUtils and copied into the grid's
        // list, so the grid is refreshed even when the post has no activity info.
        List<String> strings = CommonUtils.parsePicUrl(picUrl);
        updatePicList(strings);

        // Defaults used when there is no activity info: options open, not voted, and single-select
        // (0).
        boolean voteFinish = false;
        boolean alreadyVote = false;
        int multiSelect = 0;
        if (actInfo != null){
            llVoteOptionInfo.setVisibility(View.VISIBLE);
            tvVoteTitle.setText(actInfo.getActTitle());
            String actDesc = actInfo.getActDesc();
            if (TextUtils.isEmpty(actDesc)) {
                tvVoteContent.setVisibility(View.GONE);
            } else {
                tvVoteContent.setVisibility(View.VISIBLE);
                SpecialCharUtils.setupTextView(context, actDesc, tvVoteContent, null);
            }
            int pnum = actInfo.getPnum();
            int maxPnum = actInfo.getMaxPnum();
            // Shown as current over maximum, e.g. 12 voters of 50 gives "12/50".
            tvPNum.setText(pnum + "/" + maxPnum);
            //0单选  ，1多选
            multiSelect = actInfo.getMultiSelection();
            final String currUserIsVote = actInfo.getCurrUserIsVote();
            // Only the string "1" counts as voted; any other value, including null, gets the open
            // "投票" button style.
            if ("1".equals(currUserIsVote)){
                alreadyVote = true;
                tvVote.setText("已投票");
                Drawable drawable =context.getResources().getDrawable(R.drawable.shape_vote_item_already_voted);
                tvVote.setBackground(drawable);
            }else {
                tvVote.setText("投票");
                Drawable drawable =context.getResources().getDrawable(R.drawable.shape_vote_item_voted);
                tvVote.setBackground(drawable);
            }

            // Both times are parsed with the same pattern. The vote counts as closed only when
            // server time is strictly after the end time, so equal times still count as open.
            String sysCurrTime = actInfo.getSysCurrTime();
            Date currentTime = DateUtils.parse(sysCurrTime, "yyyy-MM-dd HH:mm:ss");
            String time = actInfo.getEndTime();
            Date parse = DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss");
            long t1 = currentTime.getTime();
            long t2 = parse.getTime();
            if (t1 > t2){
                tvVoteFinish.setVisibility(View.VISIBLE);
                tvVote.setVisibility(View.GONE);
                tvEndVoteTime.setText("");
                voteFinish = true;
            }else {
                voteFinish = false;
                tvVoteFinish.setVisibility(View.GONE);
                tvVote.setVisibility(View.VISIBLE);
                // The first two elements of the difference between end time and server time are
                // formatted as strings into the end_of_vote_time resource, and the result is
                // rendered as HTML.
                long[] differ = CommonUtils.timeDiffer(parse, currentTime);
                String res = String.format(context.getResources().getString(R.string.end_of_vote_time), differ[0] + "", differ[1] + "");
                tvEndVoteTime.setText(Html.fromHtml(res));
            }
            // The listener is replaced on each bind so it captures this bind's post and vote flag.
            // Taps are ignored once the user has voted; after the deadline the button is hidden
            // anyway.
            tvVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("1".equals(currUserIsVote)){
                        return;
                    }
                    mListener.onClickVote(orgBlog);
                }
            });
        }else {
            // Without activity info, the option info block is hidden and the title cleared, so a
            // recycled row does not keep the previous post's vote.
            llVoteOptionInfo.setVisibility(View.GONE);
            tvVoteTitle.setText("");
            tvVoteContent.setVisibility(View.GONE);
        }
        List<OrgBlogBean.ActSelectBean> actSelect = orgBlog.getActSelect();
        if(actSelect != null) {
            recyclerView.setVisibility(View.VISIBLE);
            // A fresh adapter per bind carries the flags. It works on the post's own option list,
            // so check toggles are stored in the beans and survive rebinding.
            OptionAdapter optionAdapter = new OptionAdapter(actSelect,multiSelect,voteFinish,alreadyVote);
            recyclerView.setAdapter(optionAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * The list must not be null, since addAll throws on null. The grid adapter set in the
     * constructor is notified after the refill.
     */
    private void updatePicList(List<String>  list){
        picList.clear();
        picList.addAll(list);
        rcImages.getAdapter().notifyDataSetChanged();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView(RecyclerView recyclerView, List<String> picUrlList) {
        //定义九宫格
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        // Three columns, so rows fill left to right, three images at a time; 4 is the spacing
        // passed to the decoration.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 4, false));
        NineGridAdapter nineGridAdapter = new NineGridAdapter(recyclerView.getContext(), recyclerView, picUrlList);
        recyclerView.setAdapter(nineGridAdapter);

        // On finger lift, a click is forwarded to the row's itemView, so tapping the grid also
        // counts as tapping the row. Returning false leaves the grid's own touch handling intact.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        itemView.performClick();
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Lists the vote options. selection 0 means single choice, where checking one option unchecks
     * the rest. voteFinish and alreadyVote lock the list and switch it to showing percentages.
     */
    private class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

        private List<OrgBlogBean.ActSelectBean> list;
        private  int selection;
        private  boolean voteFinish;
        private  boolean alreadyVote;

        OptionAdapter(List<OrgBlogBean.ActSelectBean> list,int selection, boolean voteFinish, boolean alreadyVote) {
            this.list = list;
            this.selection = selection;
            this.voteFinish = voteFinish;
            this.alreadyVote = alreadyVote;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_vote_option, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int fPosition) {

            final OrgBlogBean.ActSelectBean actSelectBean = list.get(fPosition);
            holder.tvOption.setText(actSelectBean.getSelectName());
            final String userCheck = actSelectBean.getCurrUserCheck();
            // Four cases. Checked and voted: percent shown with the voted icon. Checked, not
            // voted: percent hidden with the chosen icon. Unchecked and voted: percent shown and
            // the icon invisible. Unchecked, not voted: percent hidden and the empty icon visible.
            if ("1".equals(userCheck)){
                if (alreadyVote){
                    holder.tvPercent.setVisibility(View.VISIBLE);
                    holder.ivChoose.setImageResource(R.drawable.icon_vote_choosed);
                }else {
                    holder.tvPercent.setVisibility(View.GONE);
                    holder.ivChoose.setImageResource(R.drawable.icon_choosed);
                }
            }else {
                if (alreadyVote){
                    holder.tvPercent.setVisibility(View.VISIBLE);
                    holder.ivChoose.setVisibility(View.INVISIBLE);
                }else {
                    holder.tvPercent.setVisibility(View.GONE);
                    holder.ivChoose.setVisibility(View.VISIBLE);
                }
                holder.ivChoose.setImageResource(R.drawable.icon_unchoose);
            }
            // The percent text is always set; visibility above decides whether it is seen.
            holder.tvPercent.setText(actSelectBean.getSelectPercent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options are read-only once the vote has closed or the user has voted.
                    if(voteFinish|| alreadyVote){
                        return;
                    }
                    // userCheck was captured at bind time. Each toggle triggers a rebind, so the
                    // next click sees the updated flag.
                    if("1".equals(userCheck)){
                        actSelectBean.setCurrUserCheck("0");
                        notifyItemChanged(fPosition);
                    }else {
                        // Single choice clears every option before checking the tapped one. For
                        // example, with A checked, tapping B leaves A "0" and B "1". In
                        // multi-select the others are left alone. The full refresh is needed
                        // because other rows may have changed.
                        if (selection == 0){
                            for(OrgBlogBean.ActSelectBean bean :list){
                                bean.setCurrUserCheck("0");
                            }
                        }
                        actSelectBean.setCurrUserCheck("1");
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvOption;
            ImageView ivChoose;
            TextView tvPercent;


            public ViewHolder(View itemView) {
                super(itemView);
                tvOption = itemView.findViewById(R.id.tv_option_item);
                ivChoose = itemView.findViewById(R.id.iv_choose);
                tvPercent = itemView.findViewById(R.id.tv_percent);

            }

        }
    }

    /**
     * Shows the post's pictures as square thumbnails and opens a full-screen Transferee viewer on
     * tap, starting at the tapped index.
     */
    private class NineGridAdapter extends CommonAdapter<String> {

        private Context context;
        private TransferConfig config;
        private Transferee transferee;

        NineGridAdapter(Context context, RecyclerView recyclerView, List<String> datas) {
            super(context, R.layout.item_square_image, datas);
            this.context = context;
            // Built once per adapter from the same list the grid shows, with placeholders for
            // missing or failed images. The grid and the image view id are passed so the viewer
            // can work with the thumbnails; a long press in the viewer routes to
            // saveImageByUniversal.
            config = TransferConfig.build()
                    .setSourceImageList(datas)
                    .setMissPlaceHolder(R.drawable.icon_placeholder)
                    .setErrorPlaceHolder(R.drawable.icon_placeholder)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new NumberIndexIndicator())
                    .setJustLoadHitImage(true)
                    .setRecyclerView(recyclerView)
                    .setImageId(R.id.image_view)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            saveImageByUniversal(imageView);
                        }
                    })
                    .create();
            // ImageLoader is initialised with its default configuration each time an adapter is
            // constructed, before any thumbnail is displayed.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
            transferee = Transferee.getDefault(context);
        }

        @Override
        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, String picUrl, final int position) {
            final ImageView imageView = viewHolder.getView(R.id.image_view);
            // Clears the click listener left over from a recycled cell's previous position until
            // this image's load finishes or fails.
            imageView.setOnClickListener(null);
            ImageLoader.getInstance().displayImage(picUrl, imageView, CommonUtils.blogListDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view,   FailReason failReason) {
                    // Failed loads still get a click handler, so the viewer can be opened from a
                    // placeholder cell too.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tells the viewer which image to open first; position is this cell's
                            // index in the shared list.
                            config.setNowThumbnailIndex(position);
                            Transferee transferee1 = transferee.apply(config);
                            transferee1.show();
                        }
                    });
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            config.setNowThumbnailIndex(position);
                            Transferee transferee1 = transferee.apply(config);
                            transferee1.show();
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }

        /**
         * 保存图片
         */
        void saveImageByUniversal(ImageView imageView) {
            if (checkWriteStoragePermission()) {
                // Requires the view's drawable to be a BitmapDrawable, as the cast assumes.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                // The gallery title is the current time in milliseconds. insertImage returns null
                // when the insert fails, and then no toast is shown.
                String saved = MediaStore.Images.Media.insertImage(
                        mContext.getContentResolver(), bitmapDrawable.getBitmap(),
                        String.valueOf(System.currentTimeMillis()), ""
                );
                if (saved == null) {
                    return;
                }
                Toast toast = Toast.makeText(context, "图片已保存至相册", Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        /**
         * 检查是否有写sd卡的权限
         */
        private boolean checkWriteStoragePermission() {
            // Returns true only when write permission is already granted. Otherwise it calls
            // applyPermission and returns false, and the save is skipped.
            boolean result = true;
            int permission1 = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission1 != PackageManager.PERMISSION_GRANTED) { // 没写sd卡的权限
                applyPermission();
                result = false;
            }
            return result;
        }

        /**
         * 申请相册权限
         */
        private void applyPermission() {
        }
    }

}
