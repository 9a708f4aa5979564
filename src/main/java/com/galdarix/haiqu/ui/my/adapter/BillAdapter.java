/*
 * Fills an expandable RecyclerView from the library adapter's RecyclerViewData list. The base
 * class works out whether a position is a group or a child and calls the matching create and bind
 * method. Both row kinds share one holder type, so a group row uses only tvName while a child row
 * fills all three views.
 */
package com.galdarix.haiqu.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.my.bean.BillBean;

import java.util.List;

import drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;

/**
 * Expandable bill list of BillActivity: a group row per month (its group data as text) and a
 * child row per BillBean.
 */
public class BillAdapter extends BaseRecyclerViewAdapter<BillAdapter.BillViewHolder> {

    /**
     * Made once from the constructor's context and reused for every row.
     */
    private LayoutInflater mInflater;

    public BillAdapter(Context ctx, List<RecyclerViewData> datas) {
        super(ctx, datas);
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    protected BillViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new BillViewHolder(mInflater.inflate(R.layout.item_bill_group, parent, false));
    }

    @Override
    protected BillViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new BillViewHolder(mInflater.inflate(R.layout.item_bill_child, parent, false));
    }

    @Override
    protected void onBindGroupHolder(BillViewHolder holder, int groupPosition, int position, Object groupData) {
        // String.valueOf turns null group data into the text null rather than throwing.
        holder.tvName.setText(String.valueOf(groupData));
    }

    @Override
    protected void onBindChildHolder(BillViewHolder holder, int groupPosition, int childPosition, int position,
                                     Object childData) {
        // Any child that is not a BillBean fails here with ClassCastException.
        BillBean bean = (BillBean) childData;
        holder.tvName.setText(bean.getName());
        holder.tvTime.setText(bean.getTime());
        holder.tvAmount.setText(bean.getAmount());
    }

    static class BillViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvAmount;

        BillViewHolder(View itemView) {
            super(itemView);
            // Group rows read only tvName, so time and amount matter only for child layouts.
            tvName = itemView.findViewById(R.id.tv_bill_name);
            tvTime = itemView.findViewById(R.id.tv_bill_time);
            tvAmount = itemView.findViewById(R.id.tv_bill_amount);
        }
    }
}
