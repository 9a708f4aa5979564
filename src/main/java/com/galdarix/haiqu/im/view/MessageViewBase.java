/*
 * Base for a chat bubble drawn on the left or the right. A subclass sets both layout resource ids,
 * then loadLayoutResouce inflates the one chosen by mType into this FrameLayout and finds the
 * avatar, time and name views. The methods for the avatar, the time and the abstract content and
 * state all use those views, so loadLayoutResouce must run first.
 */
package com.galdarix.haiqu.im.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.im.DateUtil;
import com.galdarix.haiqu.im.message.Message;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.GlideApp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public abstract class MessageViewBase extends FrameLayout{

    public static final int LEFT = 888;
    public static final int RIGHT = 999;

    private String toUserId;

    private int rightLayoutResourceId;

    private int leftLayoutResourceId;
    /**
     * SOURCE retention lets lint check that only LEFT or RIGHT is passed as a type, while nothing
     * is kept at runtime.
     */
    @IntDef(value = {LEFT, RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type{};
    protected @Type int mType;
    protected HeaderImageView headerImageView;
    protected TextView userName;
    protected TextView timeTextView;
    private ViewGroup viewGroup;
    private Context mContext;
    /**
     * Profile id opened by an avatar click on a LEFT bubble; it should be set before the user can
     * click.
     */
    public void setUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    /***
     *
     * @param context
     * @param type 标记 消息显示的类型（左边，右边）
     */
    public MessageViewBase(@NonNull Context context, @Type int type) {
        // Only the type is stored here; nothing is inflated until loadLayoutResouce runs.
        super(context);
        mContext = context;
        this.mType = type;
    }

    /***
     * 加载布局资源
     */
    public void loadLayoutResouce() {

        // Any type other than LEFT takes the right layout. Both ids stay 0 until a subclass sets
        // them, so the subclass sets them before this call.
        if (mType == LEFT) {
            // With attachToRoot true, inflate returns the root, so viewGroup is this view and the
            // layout's children become its direct children.
            viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLeftLayoutResourceId(), this, true);
        } else {
            viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(getRightLayoutResourceId(), this, true);
        }

        headerImageView = viewGroup.findViewById(R.id.user_logo);
        timeTextView = viewGroup.findViewById(R.id.time);
        userName = viewGroup.findViewById(R.id.user_name);
        // Avatar clicks open a profile: on a LEFT bubble the other user's via toUserId, on a RIGHT
        // one the current user's id from CommonUtils.
        headerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO agent before acting on it.
                VdsAgent.onClick(this, view);
                if (mType == LEFT) {
                    CommonUtils.goUserInfoActivity(mContext, toUserId);
                } else {
                    String mineId = CommonUtils.getUserId();
                    CommonUtils.goUserInfoActivity(mContext, mineId);
                }
            }
        });
    }


    public TextView getTimeTextView() {
        return timeTextView;
    }

    public void setTimeTextView(TextView timeTextView) {
        this.timeTextView = timeTextView;
    }

    /***
     *
     * @return 右边的布局资源
     */
    public int getRightLayoutResourceId() {
        return rightLayoutResourceId;
    }

    /***
     *
     * @param rightLayoutResourceId 设置右边的布局资源，
     */
    public void setRightLayoutResourceId(int rightLayoutResourceId) {
        this.rightLayoutResourceId = rightLayoutResourceId;
    }

    /***
     *
     * @return 返回左边的布局资源
     */
    public int getLeftLayoutResourceId() {
        return leftLayoutResourceId;
    }

    /***
     *
     * @param leftLayoutResourceId 设置左边布局资源
     */
    public void setLeftLayoutResourceId(int leftLayoutResourceId) {
        this.leftLayoutResourceId = leftLayoutResourceId;
    }

    /***
     * 加载头像
     * @param kickName 用户kickname
     */
    public void loadHeadImage(String kickName) {
        // On a LEFT bubble the argument itself is the picture path; on a RIGHT bubble the argument
        // is ignored and the current user's head url is used.
        String url = "";
        if(mType == LEFT){
            url = kickName;
        }else{
            url = CommonUtils.getUserHeadUrl();
        }
        // The path is expanded by CommonUtils.fullPicUrl, icon_head is shown while loading, and
        // the result is cropped to a circle.
        GlideApp.with(mContext).load(CommonUtils.fullPicUrl(url))
                .placeholder(R.drawable.icon_head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(headerImageView);
    }

    /***
     * 显示时间
     * @param date
     */
    public void showTime(Date date) {
        // The date must be non-null; its millisecond time goes through DateUtil.getDate and then
        // getTimeDiffDesc to build the shown text.
        timeTextView.setVisibility(VISIBLE);
        String  timeShow =DateUtil.getTimeDiffDesc(DateUtil.getDate(date.getTime()));
        timeTextView.setText(timeShow);
    }

    /***
     * 隐藏时间显示
     */
    public void hideTime() {
        // GONE rather than INVISIBLE, so a hidden time takes no space in the bubble.
        timeTextView.setVisibility(GONE);
    }

    /**
     * Subclasses fill in the content after loadLayoutResouce has created their views.
     */
    public abstract void setMesContent(String content);

    /***
     * 消息状态
     * @param state Falure 消息发送失败，Sending 消息发送中
     */
    public abstract void messageState(Message.State state);

}
