/*
 * Binds each user in a search result list to a row showing avatar, nickname, signature, fan count,
 * a badge for certified users, and a follow button whose text, color and icon follow the guanZhu
 * state. Tapping the follow area sends a follow or unfollow request through the API service, and
 * the owning UserFragment shows loading and errors. On success the item's state is rewritten
 * locally and only that row is rebound. Tapping the row opens that user's profile. The follow flow
 * dereferences the fragment, so it needs the four-argument constructor.
 */
package com.galdarix.haiqu.ui.alumni.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.alumni.bean.SearchFriendBean;
import com.galdarix.haiqu.ui.alumni.fragment.UserFragment;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.widget.CircleImageView;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

public class SearchUserAdapter extends BaseRecyclerAdapter<SearchFriendBean.ListBean> {

    /**
     * Supplies loading and error display and the bindToLife transformer for follow requests. Only
     * the four-argument constructor sets it; otherwise it stays null.
     */
    private UserFragment userFragment;

    public SearchUserAdapter(Context context, int layoutId, List<SearchFriendBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    public SearchUserAdapter(Context context, int layoutId, List<SearchFriendBean.ListBean> list, UserFragment userFragment) {
        super(context, layoutId, list);
        this.userFragment = userFragment;
    }

    /**
     * Left empty, because binding happens in the overload below. That overload also gets the
     * adapter position, which the follow callback needs to refresh just this row.
     */
    @Override
    protected void convert(BaseViewHolder holder, SearchFriendBean.ListBean item) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, SearchFriendBean.ListBean item, int position) {
        super.convert(holder, item, position);

        TextView tvSignName = (TextView) holder.getView(R.id.tv_feelling);
        TextView tvConcern = (TextView) holder.getView(R.id.tv_fansCnt);
        TextView tvUserName = (TextView) holder.getView(R.id.tv_name);
        CircleImageView sdvPic = holder.getView(R.id.headportrait);
        ImageView cvVip = holder.getView(R.id.cv_vip);
        TextView tvFollow = holder.getView(R.id.tv_guanzhu);
        ImageView ivFollowState = holder.getView(R.id.iv_follow_state);
        LinearLayout llFollow = holder.getView(R.id.ll_follow);

        // The stored head picture value goes through CommonUtils.fullPicUrl before Glide loads it
        // into the round avatar view.
        String fullHeadPicUrl = CommonUtils.fullPicUrl(item.getHeadPic());
        Glide.with(mContext).load(fullHeadPicUrl).into(sdvPic);
        tvUserName.setText(item.getNickName());
        tvSignName.setText(item.getFeelling());
        tvConcern.setText("粉丝：" + item.getFansCnt());
        //0：客户没有认证状态，1：客户认证已经审核通过
        if (item.getUserRank() == 0) {
            cvVip.setVisibility(View.GONE);
        } else {
            cvVip.setVisibility(View.VISIBLE);
        }

        int followState = item.getGuanZhu();
        // 关注状态 整型值 0 未关注，1 已关注，2 被关注，3 互相关注
        switch (followState) {
            // Default covers 0 and any value outside 0 to 3. State 2 draws the same blue add
            // button, because being followed by the other user does not mean you follow them.
            // States 1 and 3 both draw a gray label.
            default:
                tvFollow.setText("关注");
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.font_color_blue));
                ivFollowState.setImageResource(R.drawable.icon_follow_add);
                break;
            case 1:
                tvFollow.setTextColor(Color.parseColor("#bababa"));
                tvFollow.setText("已关注");
                ivFollowState.setImageResource(R.drawable.icon_has_follow);
                break;
            case 2:
                tvFollow.setText("关注");
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.font_color_blue));
                ivFollowState.setImageResource(R.drawable.icon_follow_add);
                break;
            case 3:
                tvFollow.setTextColor(Color.parseColor("#bababa"));
                tvFollow.setText("互相关注");
                ivFollowState.setImageResource(R.drawable.icon_follow_each_other);
                break;
        }

        // Listeners are set again on every bind, so a recycled view always acts on the item and
        // position it currently shows.
        llFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                addOrCancleFollow(item, position);
            }
        });

        // A tap on the row itself opens the profile for this item's userId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommonUtils.goUserInfoActivity(mContext, item.getUserId());
            }
        });
    }

    /**
     * Sends the request flag 1 when the current state already includes your follow (1 or 3), and 0
     * otherwise. For example, state 2 sends 0 and becomes 3 on success, while state 3 sends 1 and
     * becomes 2. The state is read once before the call, so the success branch moves from the
     * value seen at tap time.
     */
    private void addOrCancleFollow(SearchFriendBean.ListBean item, int position) {
        String deviceId = PhoneUtils.getIMEI();
        String openId = CommonUtils.getOpenId();
        int followState = item.getGuanZhu();
        // Loading is shown before the request and hidden in both the success and failure
        // callbacks.
        userFragment.showLoading();
        RetrofitManager.getApiService().focusFriend(openId, deviceId, (followState == 1 ||
                followState == 3 ? 1 : 0) + "", item.getUserId())
                .compose(RxSchedulers.applySchedulers())
                .compose(userFragment.bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        userFragment.hideLoading();
                        // Mirrors the request: 1 to 0 and 3 to 2 drop your follow, while 2 to 3
                        // and any other value to 1 add it.
                        switch (followState) {
                            case 1:
                                item.setGuanZhu(0);
                                break;
                            case 2:
                                item.setGuanZhu(3);
                                break;
                            case 3:
                                item.setGuanZhu(2);
                                break;
                            default:
                                item.setGuanZhu(1);
                                break;
                        }
                        // Rebinding the row through convert redraws the follow button from the new
                        // state without reloading the list.
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // On failure the item keeps its old state, so the button stays as it was.
                        userFragment.hideLoading();
                        userFragment.showFaild(errorMsg);
                    }
                });
    }

}
