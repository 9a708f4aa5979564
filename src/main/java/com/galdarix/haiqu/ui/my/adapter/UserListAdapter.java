/*
 * Shows user rows (avatar, nickname, mood, fan count, VIP badge and follow state) and toggles
 * following through the API. Binding is done in the convert overload that receives the position,
 * and the two-argument one is left empty. Tapping the avatar or the badge opens that user's
 * profile. Tapping the follow area sends a follow or unfollow request. On success the item's state
 * changes locally and the row is redrawn. mView supplies the loading indicator, the error message
 * and the lifecycle binding for the request.
 */
package com.galdarix.haiqu.ui.my.adapter;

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
import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.my.bean.UserListBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.widget.CircleImageView;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

public class UserListAdapter extends BaseRecyclerAdapter<UserListBean> {

    private BaseContract.BaseContractView mView;

    public UserListAdapter(Context context, BaseContract.BaseContractView mView, List<UserListBean> data) {
        // The layout is fixed to item_user, so callers pass no layout id.
        super(context, R.layout.item_user, data);
        this.mView = mView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, UserListBean item, int position) {
        super.convert(holder, item, position);
        TextView tv_feelling = holder.getView(R.id.tv_feelling);
        TextView tv_fansCnt = holder.getView(R.id.tv_fansCnt);
        TextView tv_name = holder.getView(R.id.tv_name);
        CircleImageView headportrait = holder.getView(R.id.headportrait);
        ImageView cv_vip = holder.getView(R.id.cv_vip);
        TextView tv_guanzhu = holder.getView(R.id.tv_guanzhu);
        ImageView iv_follow_state = holder.getView(R.id.iv_follow_state);
        LinearLayout ll_follow = holder.getView(R.id.ll_follow);
        //头像
        String headPicUrl = item.getHeadPic();
        // The stored avatar path is expanded to a full URL by CommonUtils before Glide loads it.
        headPicUrl = CommonUtils.fullPicUrl(headPicUrl);
        Glide.with(mContext).load(headPicUrl).into(headportrait);
        //昵称
        tv_name.setText(item.getNickName());
        //心情
        tv_feelling.setText(item.getFeelling());
        //粉丝
        tv_fansCnt.setText("粉丝：" + item.getFansCnt());
        //vip
        if (item.getUserRank() == 0) {
            cv_vip.setVisibility(View.GONE);
        } else {
            cv_vip.setVisibility(View.VISIBLE);
        }
        //设置是否关注
        int followState = item.getGuanZhu();

        // 1 means followed and 3 means mutual. Every other value, including 2, which the success
        // handler below also sets, falls to default and shows the "关注" button. Placing default
        // between cases does not stop case 3 from matching.
        switch (followState) {
            case 1://表示已关注
                tv_guanzhu.setTextColor(Color.parseColor("#bababa"));
                tv_guanzhu.setText("已关注");
                iv_follow_state.setImageResource(R.drawable.icon_has_follow);
                break;
            default://表示未关注
                tv_guanzhu.setText("关注");
                tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.font_color_blue));
                iv_follow_state.setImageResource(R.drawable.icon_follow_add);
                break;
            case 3://表示互相关注
                tv_guanzhu.setTextColor(Color.parseColor("#bababa"));
                tv_guanzhu.setText("互相关注");
                iv_follow_state.setImageResource(R.drawable.icon_follow_each_other);
                break;
        }
        headportrait.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommonUtils.goUserInfoActivity(mContext, item.getUserId());
            }
        });

        cv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommonUtils.goUserInfoActivity(mContext, item.getUserId());
            }
        });

        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The position captured at bind time is passed on, so the later refresh targets
                // that index.
                addOrCancleFollow(item, position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, UserListBean item) {

    }

    private void addOrCancleFollow(UserListBean item, int position) {
        String imei = PhoneUtils.getIMEI();
        String openid = CommonUtils.getOpenId();
        // The state is read once before the request, and both the action flag and the success
        // transition are decided from this snapshot.
        int followState = item.getGuanZhu();
        mView.showLoading();
        // Sends "1" (unfollow) when the state is 1 or 3, that is, currently following, and "0"
        // (follow) otherwise; for example state 2 sends "0".
        RetrofitManager.getApiService()
                .focusFriend(openid, imei, followState == 1 || followState == 3 ? "1" : "0", item.getUserId())
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.hideLoading();
                        // Each state flips to its counterpart: 1 becomes 0 and 3 becomes 2 after
                        // unfollowing, while 2 becomes 3 and any other value becomes 1 after
                        // following. So following a user in state 2 yields mutual (3), and
                        // unfollowing a mutual user returns to 2.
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
                        // Redraws only this row so the switch in convert picks up the new state.
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onFailed(String error) {
                        // On failure the item's state is left as it was, so the row keeps its
                        // previous display.
                        mView.hideLoading();
                        mView.showFaild("操作失败，请稍后重试!");
                    }
                });
    }
}
