/*
 * Binds bill records to list rows, turning each record's type code into an icon, a label, a signed
 * amount and a color. Codes "0", "1" and "2" are shown as credits with a "+" prefix in
 * jifen_color3. Codes "3" and "4" are shown as debits with a "-" prefix in jifen_color. Only code
 * "3" may show the remark view; every other handled code hides it.
 */
package com.galdarix.haiqu.ui.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.my.bean.BillBean1;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ListBillAdapter extends BaseRecyclerAdapter<BillBean1.ListBean> {
    /**
     * Always prints exactly two decimals and at least one integer digit, so 5 becomes "5.00" and
     * 3.5 becomes "3.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    private ImageView image;
    /**
     * These fields are overwritten on every convert call, so they only ever point at the views of
     * the row bound most recently.
     */
    private TextView name,time,bz,integral;
    public ListBillAdapter(Context context, int layoutId, List<BillBean1.ListBean> data) {
        super(context, layoutId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, BillBean1.ListBean bean) {
        image=holder.getView(R.id.iv_image);
        name=holder.getView(R.id.tv_name);
        time=holder.getView(R.id.tv_time);
        bz=holder.getView(R.id.tv_bz);
        integral=holder.getView(R.id.tv_integral);
        // The type code is compared with equals on the returned value, so it must be non-null
        // here; a code other than "0" to "4" matches no branch and sets nothing.
        if(bean.getZdlx().equals("0")){
            image.setBackground(mContext.getResources().getDrawable(R.drawable.icon_duihuan));
            name.setText("积分兑换");
            bz.setVisibility(View.GONE);
            time.setText(bean.getZdcjsj());
            // The sign comes from the branch, not from the value, so the formatted amount is
            // expected to be non-negative.
            integral.setText("+"+df.format(bean.getXhjf()));
            integral.setTextColor(mContext.getResources().getColor(R.color.jifen_color3));
        }else if(bean.getZdlx().equals("1")){
            image.setBackground(mContext.getResources().getDrawable(R.drawable.icon_topup));
            name.setText("充值");
            bz.setVisibility(View.GONE);
            time.setText(bean.getZdcjsj());
            integral.setText("+"+df.format(bean.getXhjf()));
            integral.setTextColor(mContext.getResources().getColor(R.color.jifen_color3));
        }else if(bean.getZdlx().equals("2")){
            image.setBackground(mContext.getResources().getDrawable(R.drawable.icon_zengsong));
            name.setText("充值赠送");
            bz.setVisibility(View.GONE);
            time.setText(bean.getZdcjsj());
            integral.setText("+"+df.format(bean.getXhjf()));
            integral.setTextColor(mContext.getResources().getColor(R.color.jifen_color3));
        }else if(bean.getZdlx().equals("3")){
            // The remark is compared with the literal text "null", so a remark that arrives as
            // that string hides the view, the same as having no remark.
            if(!bean.getBz().equals("null")){
                bz.setVisibility(View.VISIBLE);
                bz.setText(bean.getBz());
            }else {
                bz.setVisibility(View.GONE);
            }
            image.setBackground(mContext.getResources().getDrawable(R.drawable.icon_xizao));
            name.setText("洗澡消费");
            time.setText(bean.getZdcjsj());
            // Consumption and refund share this color and the "-" prefix, which sets them apart
            // from the three credit types above.
            integral.setTextColor(mContext.getResources().getColor(R.color.jifen_color));
            integral.setText("-"+df.format(bean.getXhjf()));
        }else if (bean.getZdlx().equals("4")){
            image.setBackground(mContext.getResources().getDrawable(R.drawable.icon_tuifei));
            name.setText("退款");
            bz.setVisibility(View.GONE);
            time.setText(bean.getZdcjsj());
            integral.setTextColor(mContext.getResources().getColor(R.color.jifen_color));
            integral.setText("-"+df.format(bean.getXhjf()));
        }
    }
}
