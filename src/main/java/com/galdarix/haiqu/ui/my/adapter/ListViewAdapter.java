/*
 * Binds points-history rows: type "0" (sign-in) and "1" (top-up bonus) get their label, a "+"
 * prefix and jifen_color3. Every other type code is treated as an exchange, shown in jifen_color
 * with the amount printed as it stands.
 */
package com.galdarix.haiqu.ui.my.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.my.bean.JifenBean;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 积分明细适配器
 */
public class ListViewAdapter extends BaseRecyclerAdapter<JifenBean.ListBean> {
    /**
     * Reassigned on each convert call, so they refer only to the row currently being bound.
     */
    private TextView jftype,createtime,jfnum;

    public ListViewAdapter(Context context, int layoutId, List<JifenBean.ListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JifenBean.ListBean bean) {
        jftype=holder.getView(R.id.tv_type);
        createtime=holder.getView(R.id.tv_createtime);
        jfnum=holder.getView(R.id.tv_num);
        DecimalFormat df = new DecimalFormat("0.00");
        if(bean.getJftype().equals("0")){
            jftype.setText("签到积分");
            createtime.setText(bean.getCreatetime());
            jfnum.setTextColor(mContext.getResources().getColor(R.color.jifen_color3));
            jfnum.setText("+"+bean.getJfnum());
        }else if(bean.getJftype().equals("1")){
            jftype.setText("充值赠送");
            createtime.setText(bean.getCreatetime());
            jfnum.setTextColor(mContext.getResources().getColor(R.color.jifen_color3));
            jfnum.setText("+"+bean.getJfnum());
        }else {
            jftype.setText("兑换积分");
            createtime.setText(bean.getCreatetime());
            jfnum.setTextColor(mContext.getResources().getColor(R.color.jifen_color));
            // The empty-string concatenation turns the amount into text.
            jfnum.setText(""+bean.getJfnum());
        }

    }
}
