/*
 * Backs a RecyclerView feed of OrgBlogBean posts. getItemType sorts each post into a layout kind
 * from its content type, its picture count and its forwarded target, createDefaultViewHolder
 * builds the matching holder, and convert binds the shared header, counters and action buttons
 * before passing the body to BlogBaseViewHolder. Taps on comment, like, forward and the more menu
 * go through BlogClickListener, which opens bottom dialogs or calls BlogModel. Each BlogModel
 * callback reports through the BlogAdapterInteractionListener given to the constructor, and on
 * success the code edits fields on the bean itself before refreshing a row or the whole list, so
 * the beans are the state that binding and callbacks share.
 */
package com.galdarix.haiqu.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.listener.ActivityInteractionListener;
import com.galdarix.haiqu.listener.VoteInteractionListener;
import com.galdarix.haiqu.model.BlogModel;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.Interface.BlogAdapterInteractionListener;
import com.galdarix.haiqu.ui.alumni.Interface.CommentBlogListener;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;
import com.galdarix.haiqu.viewholder.ActivityViewHolder;
import com.galdarix.haiqu.viewholder.BlogBaseViewHolder;
import com.galdarix.haiqu.viewholder.BlogMultiImageViewHolder;
import com.galdarix.haiqu.viewholder.BlogSingleImageViewHolder;
import com.galdarix.haiqu.viewholder.BlogTextViewHolder;
import com.galdarix.haiqu.viewholder.ForwardBlogDelViewHolder;
import com.galdarix.haiqu.viewholder.ForwardBlogViewHolder;
import com.galdarix.haiqu.viewholder.VoteViewHolder;
import com.galdarix.haiqu.widget.CircleImageView;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.galdarix.haiqu.widget.NiceDialog.ViewHolder;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;
import com.galdarix.haiqu.widget.dialog.CommentBlogDialog;

import java.util.List;

/**
 * The int constants below are the view-type ids that getItemType returns and
 * createDefaultViewHolder switches on, so each must be unique among them; adding a layout kind
 * means adding a constant, a branch in getItemType and a case in createDefaultViewHolder.
 */
public class BlogListNewAdapter extends BaseRecyclerAdapter<OrgBlogBean> {

    /** 文本博客 */
    private static final int VIEW_TYPE_TEXT = 100100;
    /** 单图博客 */
    private static final int VIEW_TYPE_ONE_IMAGE = 100101;
    /** 多图博客 */
    private static final int VIEW_TYPE_MULTI_IMAGE = 100102;


    /** 转发博客 单图 */
    private static final int VIEW_TYPE_FORWARD_BLOG_SINGLE_PIC = 100202;
    /** 转发博客 多图 */
    private static final int VIEW_TYPE_FORWARD_BLOG_MUTLTI_PIC = 100203;


    /** 活动博客 */
    private static final int VIEW_TYPE_ACTIVITY = 100500;
    /** 投票博客 */
    private static final int VIEW_TYPE_VOTE = 100400;
    /** 已删除博客 */
    private static final int VIEW_TYPE_FORWARD_BLOG_DELETED = 100201;
    /**
     * Taken from the listener in the constructor and used for resources, Glide loading and every
     * CommonUtils navigation and login check.
     */
    Context mContext;

    private FragmentManager fragmentManager;
    /**
     * The same list handed to the base adapter; callbacks search it with indexOf to find a bean's
     * current row instead of trusting the position captured at bind time.
     */
    private List<OrgBlogBean> mDataList;

    /**
     * Receives loading, success and failure messages and delete notices, and supplies the context;
     * it is also handed to BlogModel and to CommentBlogDialog.
     */
    private BlogAdapterInteractionListener mView;
    /**
     * Issues the follow, delete, like, collect, report, activity and vote requests; built once
     * with the same listener.
     */
    BlogModel blogModel;
    /**
     * The row click reads from the captured data list by adapter position, so this list must
     * remain the one being displayed; it routes through setItemClickListener, the same path the
     * content text takes when a tap hits no link.
     */
    public BlogListNewAdapter(BlogAdapterInteractionListener view, FragmentManager fragmentManager, final List<OrgBlogBean> data) {
        super(view.getContext(), R.layout.adapter_blog_list, data);
        mDataList = data;
        mContext = view.getContext();
        this.fragmentManager = fragmentManager;
        this.mView = view;
        blogModel = new BlogModel(view);
        setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final OrgBlogBean blog = data.get(position);
                setItemClickListener(blog);
            }
        });
    }
    /**
     * Opens the post detail screen; used both for whole-row clicks and for content-text taps that
     * miss a link, so a change here affects both.
     */
    protected void setItemClickListener(OrgBlogBean blog) {
        CommonUtils.goBlogInfoActivity(mContext, blog);
    }

    /**
     * Chooses a layout from the post. For example, content type 1 whose picUrl parses to three
     * URLs gives VIEW_TYPE_MULTI_IMAGE; type 2 whose target has status -1 gives
     * VIEW_TYPE_FORWARD_BLOG_DELETED; type 2 whose target has content type 4 and no pictures gives
     * VIEW_TYPE_FORWARD_BLOG_SINGLE_PIC.
     */
    @Override
    protected int getItemType(int position) {
        OrgBlogBean orgBlogBean = mData.get(position);
        // String concatenation turns the content type into text so it can be matched against the
        // string labels; any value that matches no label falls to the default branch.
        String contentType = "" + orgBlogBean.getContentType();
        switch (contentType) {
            case "1": // 图片
                // Picture posts are split by parsed URL count: zero URLs reuse the text layout,
                // exactly one uses the single-image layout, two or more use the multi-image
                // layout.
                List<String> list = CommonUtils.parsePicUrl(orgBlogBean.getPicUrl());
                if (list.size() == 0) {
                    return VIEW_TYPE_TEXT;
                } else if (list.size() == 1) {
                    return VIEW_TYPE_ONE_IMAGE;
                } else {
                    return VIEW_TYPE_MULTI_IMAGE;
                }
            case "2": //转发
                OrgBlogBean targetBlog = orgBlogBean.getTargetBlog();
                // A forward whose target is absent is drawn with the plain text layout, so nothing
                // below has to handle a null target.
                if (targetBlog == null) {
                    return VIEW_TYPE_TEXT;
                }
                // The deleted check comes before the content-type check, so a removed target
                // always gets the deleted layout whatever its type was.
                if (targetBlog.getStatus() == -1) {
                    return VIEW_TYPE_FORWARD_BLOG_DELETED;
                }
                String blogType = "" + targetBlog.getContentType();
                // The target's content type is first mapped to an intermediate code, and only that
                // code decides the layout; an unknown target type stays -1 and ends in the default
                // branch.
                int pagerType = -1;
                switch (blogType) {
                    case "1": // 文本
                    pagerType = 0;
                    break;
                    case "2": // 活动
                    pagerType = 3;
                    break;
                    case "3": // 图片
                    pagerType = 2;
                    break;
                    case "4": // 投票
                    pagerType = 1;
                    break;
                    case "5": // 视频
                    pagerType = 4;
                    break;
                    default:
                    pagerType = -1;
                    break;
                }
                switch (pagerType) {
                    case 0: // 文本
                    case 1: // 投票
                    case 2: // 图片
                    // Text, vote and picture targets share the forward layout, split only by
                    // picture count: zero or one URL gives the single variant, two or more gives
                    // the multi variant.
                    List<String> pics = CommonUtils.parsePicUrl(targetBlog.getPicUrl());
                    if (pics.size() == 0 || pics.size() == 1) {
                        return VIEW_TYPE_FORWARD_BLOG_SINGLE_PIC;
                    } else {
                        return VIEW_TYPE_FORWARD_BLOG_MUTLTI_PIC;
                    }
                    case 3: // 活动
                    case 4: // 视频
                    default:
                    // Activity, video and unknown targets are all drawn with the activity layout.
                    return VIEW_TYPE_ACTIVITY;
                }
            case "3": // 活动
                return VIEW_TYPE_ACTIVITY;
            case "4": // 投票
                return VIEW_TYPE_VOTE;
            // Video posts and any unrecognised content type fall back to the text layout.
            case "5": // 视频
            default:
                return VIEW_TYPE_TEXT;
        }
    }

    /**
     * Builds the holder for the type chosen in getItemType by inflating the matching layout; a
     * type not listed here is passed to the base adapter's default holder.
     */
    @Override
    public BaseViewHolder createDefaultViewHolder(int position, ViewGroup parent,
                                                  int viewType) {
        switch (viewType) {
            case VIEW_TYPE_TEXT:
                return new BlogTextViewHolder(getItemView(R.layout.adapter_blog_only_text, parent));
            case VIEW_TYPE_ONE_IMAGE:
                return new BlogSingleImageViewHolder(mContext, getItemView(R.layout.adapter_blog_single_pic, parent));
            case VIEW_TYPE_MULTI_IMAGE:
                return new BlogMultiImageViewHolder(getItemView(R.layout.adapter_blog_multi_image, parent));
            case VIEW_TYPE_FORWARD_BLOG_DELETED:
                return new ForwardBlogDelViewHolder(getItemView( R.layout.adapter_forward_blog_delete, parent));
            case VIEW_TYPE_FORWARD_BLOG_SINGLE_PIC:
            case VIEW_TYPE_FORWARD_BLOG_MUTLTI_PIC:
                // Both forward variants build the same holder and layout; keeping two view-type
                // ids still makes RecyclerView recycle their rows in separate pools.
                return new ForwardBlogViewHolder(mContext, getItemView( R.layout.adapter_forward_blog, parent));
            case VIEW_TYPE_ACTIVITY:
                // The activity and vote holders receive the listener fields declared at the end of
                // the class; field initializers have already run by the time any holder is
                // created.
                return new ActivityViewHolder(mContext, getItemView(R.layout.adapter_activity_blog, parent), activityInteractionListener);
            case VIEW_TYPE_VOTE:
                return new VoteViewHolder(mContext, getItemView(R.layout.adapter_vote_blog, parent), voteInteractionListener);
                default:
            return super.createDefaultViewHolder(position, parent, viewType);
        }
    }

    /**
     * Read by convert on every bind; when true only the row at position 0 hides its top
     * placeholder view.
     */
    private boolean hideFirstPositionPadding = false;
    /**
     * Stores the flag; it takes effect on the next bind, so the caller must refresh already-drawn
     * rows to see the change.
     */
    public void hideFirstPositionPadding(boolean hide) {
        this.hideFirstPositionPadding = hide ? true : false;
    }

    /**
     * Binds the parts every post layout shares (header, follow button, counters, avatar click) and
     * then, for BlogBaseViewHolder rows, the content body; it runs on every bind, so each view's
     * visibility is set on both branches to undo state left by a recycled row.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(final BaseViewHolder holder, final OrgBlogBean item, final int position) {
        super.convert(holder, item, position);

        // 评论 赞 转发 更多 图层的点击监听
        holder.getView(R.id.ll_pinglun).setOnClickListener(new BlogClickListener(item, position));
        // Together with the line above, each of the four action views gets its own
        // BlogClickListener holding this item and position; the listener tells them apart by view
        // id.
        holder.getView(R.id.ll_dianzan).setOnClickListener(new BlogClickListener(item, position));
        holder.getView(R.id.ll_zhuanfa).setOnClickListener(new BlogClickListener(item, position));
        holder.getView(R.id.iv_function).setOnClickListener(new BlogClickListener(item, position));
        View view = holder.getView(R.id.view_placeholder);
        // The placeholder is hidden only for the first row and only when hideFirstPositionPadding
        // was set; every other row shows it again because holders are reused.
        if (this.hideFirstPositionPadding && position == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        CircleImageView headportraint = (CircleImageView) holder.getView(R.id.headportrait);
        // The stored head picture path goes through CommonUtils.fullPicUrl before Glide loads it
        // into the round avatar.
        GlideApp.with(mContext).load(CommonUtils.fullPicUrl(item.getHeadPic())).into(headportraint);

        ImageView cvVip = (ImageView) holder.getView(R.id.cv_vip);
        int vip = item.getUserRank();
        // A user rank of 0 hides the badge; any other value, negative included, shows it.
        if (vip == 0) {
            cvVip.setVisibility(View.GONE);
        } else {
            cvVip.setVisibility(View.VISIBLE);
        }
        TextView name = (TextView) holder.getView(R.id.tv_name);
        name.setText(item.getNickName());
        TextView timeTv = (TextView) holder.getView(R.id.tv_time);
        CommonUtils.dateShow("" + item.getCreateDate(), timeTv);
        TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
        TextView tvFrom = (TextView) holder.getView(R.id.tv_from);
        String from = item.getFromDevice();
        // When the device string is null or empty both the device label and its prefix view are
        // hidden; otherwise both show, with the device name in blue.
        if (TextUtils.isEmpty(from)) {
            tvFrom.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
        } else {
            tvFrom.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(from);
            tvPhone.setTextColor(mContext.getResources().getColor(R.color.font_color_blue));
        }

        final LinearLayout llFollow = (LinearLayout) holder.getView(R.id.ll_follow);
        ImageView ivFunction = (ImageView) holder.getView(R.id.iv_function);
        // The follow button shows only when the viewer does not already follow the author and is
        // not the author; in those two cases the more-menu icon shows instead, so only one of the
        // two is visible at a time.
        if ("1".equals(item.getIsFollow())) {
            llFollow.setVisibility(View.GONE);
            ivFunction.setVisibility(View.VISIBLE);
        } else {
            String userId = CommonUtils.getUserId();
            if (userId.equals(item.getCreateOper())) {
                llFollow.setVisibility(View.GONE);
                ivFunction.setVisibility(View.VISIBLE);
            } else {
                llFollow.setVisibility(View.VISIBLE);
                ivFunction.setVisibility(View.GONE);
            }
        }
        llFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (CommonUtils.needLogin(mContext)) return;
                // The button only shows when not following, so the request always sends "0". On
                // success the local flag is flipped from its current value and the row is found
                // again with indexOf; if the item has left the list the result is -1 and no
                // refresh happens.
                blogModel.focusFriend("0", item.getCreateOper(), new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if(!"1".equals(item.getIsFollow())) {
                            item.setIsFollow("1");
                            mView.showSuccess("关注成功！");
                        } else {
                            item.setIsFollow("0");
                            mView.showSuccess("取消关注成功！");
                        }
                        int p = mDataList.indexOf(item);
                        if (p >= 0) {
                            notifyItemChanged(p);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        mView.showFaild(error);
                    }
                });

            }
        });
        TextView tvCommentCnt = (TextView) holder.getView(R.id.tv_commentCnt);
        // A count of zero shows the word label in place of the number; the like and forward
        // counters below follow the same rule.
        if (item.getCommentCnt() == 0) {
            tvCommentCnt.setText("评论");
        } else {
            tvCommentCnt.setText(item.getCommentCnt() + "");
        }
        TextView tvUpCnt = (TextView) holder.getView(R.id.tv_upCnt);
        if (item.getUpCnt() == 0) {
            tvUpCnt.setText("赞");
        } else {
            tvUpCnt.setText(item.getUpCnt() + "");
        }
        // Only an isUp of "1" shows the liked icon; any other value, null included, shows the
        // plain one.
        if ("1".equals(item.getIsUp())) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_zan1);
            holder.getView(R.id.iv_zan).setBackground(drawable);
        } else {
            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.ic_zan);
            holder.getView(R.id.iv_zan).setBackground(drawable2);
        }
        TextView tvRelay = (TextView) holder.getView(R.id.tv_relay);
        int cnt = item.getRelayCnt();
        if (cnt == 0) {
            tvRelay.setText("转发");
        } else {
            tvRelay.setText(cnt+"");
        }
        //跳转个人主页
        headportraint.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the avatar opens the profile of the post's creator, using the creator id
                // stored on the bean.
                CommonUtils.goUserInfoActivity(mContext, item.getCreateOper());
            }
        });
        // Only BlogBaseViewHolder rows get a content body. setBlogContent runs before the touch
        // handler is attached, and setupData runs last.
        if (holder instanceof BlogBaseViewHolder) {
            BlogBaseViewHolder baseHolder = (BlogBaseViewHolder) holder;
            baseHolder.setBlogContent(item);
            // 将长按，点击监听交给itemView，textView自带长按，点击，需要去除
            handleLinkMovementMethod(baseHolder, item);
            baseHolder.setupData(item);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void handleLinkMovementMethod(BlogBaseViewHolder baseHolder, final OrgBlogBean blog) {
        TextView textView = (TextView) baseHolder.getView(R.id.tv_content);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                TextView textView = (TextView) v;
                CharSequence charSequen = textView.getText();
                if (charSequen instanceof Spannable) {
                    // 点击事件处理
                    // 触点为坐标
                    if (action == MotionEvent.ACTION_UP) {
                        // The raw point is in view coordinates. Removing the total padding and
                        // adding the scroll gives layout coordinates: a tap at x 120 with 20 of
                        // left padding and no scroll becomes x 100 in the text layout.
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // 获取响应的页面
                        x -= textView.getTotalPaddingLeft();
                        y -= textView.getTotalPaddingTop();
                        int scrollX = textView.getScrollX();
                        int scrollY = textView.getScrollY();
                        x += scrollX;
                        y += scrollY;
                        // 文本响应的区域
                        Layout layout = textView.getLayout();
                        // The vertical position picks a line, and the horizontal position picks
                        // the nearest character offset on that line.
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);
                        // 获取可点击的文本信息
                        ClickableSpan[] links = ((SpannableString) charSequen).getSpans(off, off, ClickableSpan.class);
                        //是否有点击事件
                        if (links.length != 0) {
                            // Only the first span covering the offset is clicked, even if several
                            // spans overlap there.
                            links[0].onClick(textView);
                        } else {
                            setItemClickListener(blog);
                        }
                    }
                }

                // Every event is consumed, including those on non-Spannable text, so the
                // TextView's own click and long-press handling never runs.
                return true;
            }
        });
    }

    /**
     * Shows the bottom "more" menu for one post. The author sees delete and others see follow;
     * collect, reward, report and cancel are always wired. Every action dismisses the menu before
     * its request starts, so a failure only shows the error message.
     */
    private void function(final OrgBlogBean item, final int position) {
        NiceDialog.init()
                .setLayoutId(R.layout.function_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvDel = holder.getView(R.id.tv_del);
                        TextView tvFocus = holder.getView(R.id.tv_focus);
                        // Without a creator id the menu cannot tell owner from visitor, so it
                        // closes as soon as it is built.
                        if (item.getCreateOper() == null)  {
                            dialog.dismiss();
                            return;
                        }
                        // The creator id is compared with the logged-in user id; the author gets
                        // the delete row and loses the follow row.
                        if (item.getCreateOper().equals(CommonUtils.getUserId())) {
                            tvDel.setVisibility(View.VISIBLE);
                            tvFocus.setVisibility(View.GONE);
                        } else {
                            tvDel.setVisibility(View.GONE);
                            tvFocus.setVisibility(View.VISIBLE);
                        }
                        tvDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                dialog.dismiss();
                                // Deletion goes by blog id; on success removing the post from the
                                // feed is left to onDeleteBlogSuccess on the listener.
                                blogModel.delAlumni(""+item.getBlogId(), new SimpleObserver<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        mView.showSuccess(response.getMsg());
                                        mView.onDeleteBlogSuccess(item);
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        mView.showFaild(error);
                                    }
                                });
                            }
                        });
                        final String focusType;
                        // A follow state of exactly "0" sends request type "0" with the follow
                        // label; any other value, null included, sends "1" with the unfollow
                        // label.
                        if ("0".equals(item.getIsFollow())) {
                            focusType = "0";
                            tvFocus.setText("关注");
                        } else {
                            focusType = "1";
                            tvFocus.setText("取消关注");
                        }
                        tvFocus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                // On success the local flag is flipped and the row at the position
                                // captured when the row was bound is redrawn, so a list that
                                // shifted since then refreshes a different row.
                                blogModel.focusFriend(focusType, item.getCreateOper(), new SimpleObserver<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        if("0".equals(item.getIsFollow())) {
                                            item.setIsFollow("1");
                                            mView.showSuccess("关注成功！");
                                        } else {
                                            item.setIsFollow("0");
                                            mView.showSuccess("取消关注成功！");
                                        }
                                        notifyItemChanged(position);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        mView.showFaild(error);
                                    }
                                });
                            }
                        });
                        TextView tvCollection = holder.getView(R.id.tv_collection);
                        // Only an isCollect of "1" offers removal; the click handler checks the
                        // flag again to choose between delFunction and function.
                        if ("1".equals(item.getIsCollect())) {
                            tvCollection.setText("取消收藏");
                        } else {
                            tvCollection.setText("收藏");
                        }
                        tvCollection.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                // Both the add and the remove request send the same function type
                                // "2"; success only updates the bean's flag, which the menu reads
                                // the next time it is built.
                                final String funcType = "2";
                                if ("1".equals(item.getIsCollect())) {
                                    blogModel.delFunction("" + item.getBlogId(), "1", funcType, new SimpleObserver<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse response) {
                                            mView.showSuccess("取消收藏成功！");
                                            item.setIsCollect("0");
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            mView.showFaild(error);
                                        }
                                    });
                                } else {
                                    blogModel.function("" + item.getBlogId(), "1", funcType, null, new SimpleObserver<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse response) {
                                            mView.showSuccess("收藏成功！");
                                            item.setIsCollect("1");
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            mView.showFaild(error);
                                        }
                                    });
                                }
                            }
                        });
                        //赏金
                        holder.getView(R.id.tv_exceptional).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The reward row only closes the menu and sends nothing.
                                dialog.dismiss();
                            }
                        });
                        //举报
                        holder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                // The report menu opens only after this menu is dismissed, and it
                                // uses the blog id alone.
                                report(item.getBlogId());
                            }
                        });
                        //取消
                        holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(fragmentManager);
    }
    /**
     * 举报
     */
    private void report(final int blogId) {
        // Shows the report reasons as a bottom dialog. Each row sends the same function call with
        // type "3" and its own reason code from "1" to "4"; the dialog closes only on success, so
        // after a failure the user can pick again.
        NiceDialog.init()
                .setLayoutId(R.layout.report_commit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // 滥用广告
                        holder.getView(R.id.tv_guanggao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                blogModel.function(""+blogId, "1", "3", "1", new SimpleObserver<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        mView.showSuccess("举报成功！");
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        mView.showFaild(error);
                                    }
                                });
                            }
                        });
                        // 虚假信息
                        holder.getView(R.id.tv_weifa).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                blogModel.function(""+blogId, "1", "3", "2", new SimpleObserver<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        mView.showSuccess("举报成功！");
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        mView.showFaild(error);
                                    }
                                });
                            }
                        });
                        // 色情、暴力或血腥
                        holder.getView(R.id.tv_seqing).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                blogModel.function(""+blogId, "1", "3", "3", new SimpleObserver<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        mView.showSuccess("举报成功！");
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        mView.showFaild(error);
                                    }
                                });
                            }
                        });
                        // 攻击诽谤
                        holder.getView(R.id.tv_gongji).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                blogModel.function(""+blogId, "1", "3", "4", new SimpleObserver<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        mView.showSuccess("举报成功！");
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        mView.showFaild(error);
                                    }
                                });
                            }
                        });
                        //取消
                        holder.getView(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(fragmentManager);
    }

    /**
     * 点赞
     */
    private void praiseBlog(final OrgBlogBean blogBean, final int position) {
        // Sends the like request with a loading indicator. On success the bean is marked liked and
        // its count goes up by one, so the number shown changes without reloading the post.
        mView.showLoading();
        blogModel.function(""+blogBean.getBlogId(), "1", "1", null, new SimpleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.hideLoading();
                blogBean.setIsUp("1");
                // The count is adjusted on the bean instead of being read back from the server, so
                // it can drift from the server's number.
                blogBean.setUpCnt(blogBean.getUpCnt()+1);
                notifyItemChanged(position);
            }

            @Override
            public void onFailed(String error) {
                mView.hideLoading();
                mView.showFaild(error);
            }
        });
    }
    /**
     * 取消点赞
     */
    private void canclePraiseBlog(final OrgBlogBean blogBean, final int position) {
        // Mirror of praiseBlog: delFunction with the same "1" and "1" arguments, then the bean is
        // marked not liked and its count drops by one.
        mView.showLoading();
        blogModel.delFunction(""+blogBean.getBlogId(), "1", "1", new SimpleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.hideLoading();
                blogBean.setIsUp("0");
                blogBean.setUpCnt(blogBean.getUpCnt()-1);
                notifyItemChanged(position);
            }

            @Override
            public void onFailed(String error) {
                mView.hideLoading();
                mView.showFaild(error);
            }
        });
    }

    /**
     * 评论
     */
    private void commentBlog(final OrgBlogBean blogBean) {
        // Opens the bottom comment dialog for this post; the dialog reports success through
        // CommentBlogListener.
        CommentBlogDialog.init()
                .setListener(mView)
                .setBlogBean(blogBean)
                .setCommentListener(new CommentBlogListener() {
                    @Override
                    public void onSuccess() {
                        int commentCnt = blogBean.getCommentCnt();
                        blogBean.setCommentCnt(commentCnt+1);
                        // After a comment the whole list is redrawn, not just one row, and the new
                        // count comes from adding one to the bean's value.
                        notifyDataSetChanged();
                    }
                })
                .setShowBottom(true)
                .show(fragmentManager);
    }
    /**
     * 评论 赞 转发 更多 监听
     */
    private class BlogClickListener implements View.OnClickListener {
        /**
         * Holds the item and the adapter position from the bind that created this listener; a new
         * listener is made on every bind, so a recycled row never keeps an old item.
         */
        private int position;
        private OrgBlogBean orgBlogBean;
        BlogClickListener(OrgBlogBean blog, int pos) {
            this.orgBlogBean = blog;
            this.position = pos;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // All four actions stop early if CommonUtils.needLogin returns true; clicks from any
            // other view id fall through and do nothing.
            switch (v.getId()) {
                case R.id.ll_pinglun: // 评论
                if (CommonUtils.needLogin(mContext)) return;
                commentBlog(orgBlogBean);
                break;
                case R.id.ll_dianzan: //赞
                if (CommonUtils.needLogin(mContext)) return;
                // Only an isUp of exactly "0" sends a like; any other value, null included, sends
                // an unlike.
                if("0".equals(orgBlogBean.getIsUp())) {
                    praiseBlog(orgBlogBean, position);
                } else {
                    canclePraiseBlog(orgBlogBean, position);
                }
                break;
                case R.id.ll_zhuanfa: // 转发
                if (CommonUtils.needLogin(mContext)) return;
                CommonUtils.goForwardBlogActivity(mContext, orgBlogBean);
                break;
                case R.id.iv_function: // 更多
                if (CommonUtils.needLogin(mContext)) return;
                function(orgBlogBean, position);
                break;
            }
        }
    }
    /**
     * Left empty because the three-argument convert above does all the binding.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrgBlogBean item) {

    }
    /**
     * 活动报名监听
     */
    private ActivityInteractionListener activityInteractionListener = new ActivityInteractionListener() {
        @Override
        public void onClickActivity(final OrgBlogBean blog) {
            // Quick repeated taps are ignored. The post must carry activity info, since its id is
            // read before the request is sent.
            if (CommonUtils.isFastClick()) return;
            OrgBlogBean.ActInfoBean actInfo = blog.getActInfo();
            String actId = actInfo.getActId() + "";
            mView.showLoading();
            blogModel.addActivity(actId, new SimpleObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mView.hideLoading();
                    mView.showSuccess("报名成功");
                    // Success marks the current user on the activity info and redraws the row
                    // found with indexOf, so the holder can show the new state.
                    actInfo.setCurrUserIsVote("1");
                    int p = mDataList.indexOf(blog);
                    notifyItemChanged(p);
                }

                @Override
                public void onFailed(String error) {
                    mView.hideLoading();
                    mView.showFaild(error);
                }
            });
        }
    };

    /**
     * 投票监听
     */
    private VoteInteractionListener voteInteractionListener = new VoteInteractionListener() {
        @Override
        public void onClickVote(final OrgBlogBean blog) {
            // Rejects quick repeated taps, then collects the options the user ticked on the bean
            // and submits them as one encoded string.
            if (CommonUtils.isFastClick()) return;
            final OrgBlogBean.ActInfoBean actInfo = blog.getActInfo();
            final String actId = actInfo.getActId() + "";
            List<OrgBlogBean.ActSelectBean> actSelectList = blog.getActSelect();
            //拼接
            StringBuilder sb = new StringBuilder();
            // Each option flagged "1" adds its id and a comma; with options 7 and 9 ticked the
            // builder holds "7,9,".
            for (OrgBlogBean.ActSelectBean bean :
                    actSelectList) {
                if ("1".equals(bean.getCurrUserCheck())) {
                    sb.append(bean.getSelectId()).append(",");
                }
            }
            String selectIds = sb.toString();
            // The joined string goes through substringLastChar, and an empty result means nothing
            // was ticked, so the request is never sent and the user is asked to choose.
            final String temp = CommonUtils.substringLastChar(selectIds);
            if (TextUtils.isEmpty(temp)) {
                mView.showFaild("请选择投票选项");
                return;
            }
            mView.showLoading();
            // The id list is passed through CommonUtils.encode before it is sent; on success the
            // post is marked as voted and its row is redrawn by its current index.
            blogModel.addVote(actId, CommonUtils.encode(temp) , new SimpleObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mView.hideLoading();
                    mView.showSuccess("投票成功");
                    actInfo.setCurrUserIsVote("1");
                    int p = mDataList.indexOf(blog);
                    notifyItemChanged(p);
                }

                @Override
                public void onFailed(String error) {
                    mView.hideLoading();
                    mView.showFaild(error);
                }
            });
        }
    };
}
