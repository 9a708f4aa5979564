/*
 * Binds HDbean.ObjBean items to recycler rows, writing only each item's getHdmc value into tv_name
 * of the layout given to the constructor.
 */
package com.galdarix.haiqu.ui.wallet.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.wallet.bean.HDbean;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

public class ListHDAdapter extends BaseRecyclerAdapter<HDbean.ObjBean> {

    /**
     * Reassigned on every convert call, so it only holds the view of the row bound last.
     */
    private TextView name;

    public ListHDAdapter(Context context, int layout, List<HDbean.ObjBean> datas) {
        super(context, layout, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, HDbean.ObjBean item) {
        name = (TextView) holder.getView(R.id.tv_name);
        name.setText(item.getHdmc());
    }

}
