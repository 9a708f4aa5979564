/*
 * Binds each friend row of a BaseRecyclerAdapter list: the avatar through Glide from the full
 * picture URL, a VIP badge shown for any non-zero user rank, and the nickname.
 */
package com.galdarix.haiqu.ui.alumni.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.widget.CircleImageView;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

public class ListFriendsAdapter extends BaseRecyclerAdapter<FriendsBean.ListBean> {
    /**
     * These fields hold only the views of the row bound last; convert looks them up again for
     * every row.
     */
    private TextView name;
    private CircleImageView headportrait;
    private CircleImageView vip;


    public ListFriendsAdapter(Context mContext, int layoutId, List<FriendsBean.ListBean> datas) {
        super(mContext, layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendsBean.ListBean item) {
        name = (TextView) holder.getView(R.id.tv_name);
        headportrait = (CircleImageView) holder.getView(R.id.headportrait);
        vip = (CircleImageView) holder.getView(R.id.cv_vip);
        // Rank 0 hides the badge, and any other rank shows it. Concatenating the head picture with
        // an empty string below turns it into a String before the full URL is built.
        if (item.getUserRank() == 0) {//用户vip等级
            vip.setVisibility(View.GONE);
        } else {
            vip.setVisibility(View.VISIBLE);
        }
        //头像
        Glide.with(mContext).load(CommonUtils.fullPicUrl(item.getHeadPic() + "")).into(headportrait);
        //名字
        name.setText(item.getNickName() );
    }
}
