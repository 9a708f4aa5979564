/*
 * Fills one item_draft_box row per saved draft through the base adapter's convert callback.
 * convert runs on each bind and sets the resend listener again, so a recycled row always hands
 * over the draft it currently shows.
 */
package com.galdarix.haiqu.ui.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.ui.alumni.Interface.DraftBoxInteractionListener;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.SpecialCharUtils;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

/**
 * Draft box rows: kind of post, save time, text (a vote or event shows its title), and a resend
 * button that hands the draft to the listener.
 */
public class DraftBoxAdapter extends BaseRecyclerAdapter<OrgBlogBean> {

    private DraftBoxInteractionListener mListener;

    public DraftBoxAdapter(Context context, List<OrgBlogBean> data, DraftBoxInteractionListener listener) {
        super(context, R.layout.item_draft_box, data);
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrgBlogBean item) {
        TextView tvType = holder.getView(R.id.tv_draft_type);
        TextView tvTime = holder.getView(R.id.tv_draft_time);
        TextView tvContent = holder.getView(R.id.tv_draft_content);
        View tvResend = holder.getView(R.id.tv_draft_resend);

        // Codes are compared as text; any code other than 2, 3 or 4, such as 0 or 1, shows as
        // original.
        String type = item.getContentType() + "";
        switch (type) {
            case "2":
                tvType.setText("转发");
                break;
            case "3":
                tvType.setText("活动");
                break;
            case "4":
                tvType.setText("投票");
                break;
            default:
                tvType.setText("原创");
                break;
        }
        CommonUtils.dateShow(item.getCreateDate(), tvTime);
        String content = item.getContent();
        // Only empty text with activity info present falls back to the title; empty text without
        // it stays empty.
        if (TextUtils.isEmpty(content) && item.getActInfo() != null) {
            content = item.getActInfo().getActTitle();
        }
        // Null text becomes the empty string before it is rendered together with the picture
        // array.
        SpecialCharUtils.setupTextView(mContext, content == null ? "" : content, tvContent, item.getPicArry());
        // A fresh listener on each bind captures this final item and replaces the previous
        // listener on the row.
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the resend tap does nothing.
                if (mListener != null) {
                    mListener.DraftBoxListener(item);
                }
            }
        });
    }
}
