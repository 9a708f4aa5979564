/*
 * Binds each campus entry to one text view showing its campus name, with no click handling.
 */
package com.galdarix.haiqu.ui.my.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

public class SchoolAdapter extends BaseRecyclerAdapter<Roompickerbean.ObjBean> {

    public SchoolAdapter(Context context, int layoutId, List<Roompickerbean.ObjBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Roompickerbean.ObjBean bean) {
        // Only the campus field of the bean is used; other fields are ignored.
        TextView tv_schoolname = holder.getView(R.id.tv_schoolname);
        tv_schoolname.setText(bean.getCampus());
    }
}
