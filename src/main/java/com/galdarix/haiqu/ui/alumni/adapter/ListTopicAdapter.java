/*
 * Binds each topic row by writing its title wrapped in hash marks, so a title of travel shows as
 * #travel#; no other view of the row is filled.
 */
package com.galdarix.haiqu.ui.alumni.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;
import com.galdarix.haiqu.widget.CircleImageView;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

public class ListTopicAdapter extends BaseRecyclerAdapter<TopicBean.ListBean>{

    /**
     * Holds the name view of the row bound last; convert looks it up again for every row.
     */
    private TextView name;
    private CircleImageView headportrait;

    public ListTopicAdapter(Context mContext, int layoutId, List<TopicBean.ListBean> datas) {
        super(mContext, layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicBean.ListBean item) {
        name = (TextView) holder.getView(R.id.tv_name);
        name.setText("#"+item.getTopicTitle()+"#");
    }
}
