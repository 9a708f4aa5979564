/*
 * Binds coupon rows in a pull-to-refresh list and gives each one of three looks, chosen from its
 * expiry and use flags. Expired coupons get a grey background, and their redeem label and overlay
 * image are hidden. For other coupons, isUsed "0" shows the overlay icon and isUsed "1" shows the
 * redeem label, both tinted by row position. Every styled branch prints the face value and a
 * validity range built from two millisecond timestamps.
 */
package com.galdarix.haiqu.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.home.bean.Coupons;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class CouponsAdapter extends BaseRecyclerAdapter<Coupons.ListBean> {
    /**
     * Background drawables and text colours are paired by index, so both arrays must keep the same
     * length and order.
     */
    private int[] imageRes = {R.drawable.bg_showerticket_bule, R.drawable.bg_showerticket_green, R.drawable.bg_showerticket_orange};
    private int[] imageColor = {R.color.bg_showerticket_bule, R.color.colorGreen, R.color.colorOrange1};

    public CouponsAdapter(Context context, int layoutId, List<Coupons.ListBean> data) {
        super(context, layoutId, data);

    }



    @Override
    protected void convert(BaseViewHolder holder, Coupons.ListBean CouponsInfo) {

        TextView tvJz = holder.getView(R.id.tv_jz);
        TextView tvJz2 = holder.getView(R.id.tv_jz2);
        TextView tvColor = holder.getView(R.id.tv_color);
        TextView tv_rq = holder.getView(R.id.tv_rq);
        TextView tv_duihuan = holder.getView(R.id.tv_duihuan);
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        LinearLayout ll_bg = holder.getView(R.id.ll_bg);

        // An expired coupon keeps the grey style whatever its isUsed flag. Both flags must be
        // non-null, or equals throws.
        if (CouponsInfo.getIsExpried().equals("1")) {
            tvJz.setText(CouponsInfo.getJz()+"");
            tvJz2.setText(CouponsInfo.getJz()+"元洗澡券");

            ll_bg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_showerticket_gray));
            tvColor.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            tv_duihuan.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
            // Long.valueOf needs the start and end dates as decimal strings of epoch milliseconds;
            // any other string throws NumberFormatException. SimpleDateFormat formats a Number as
            // that many milliseconds in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            tv_rq.setText("有效期" + sdf.format(Long.valueOf(CouponsInfo.getKsrq()))+ "至" + sdf.format(Long.valueOf(CouponsInfo.getJsrq())));
        } else if (CouponsInfo.getIsUsed().equals("0")) {
            // Cycles through the three styles by row position: position 4 gives 4 % 3 = 1, the
            // green background with colorGreen text.
            ll_bg.setBackground(mContext.getResources().getDrawable(imageRes[holder.getPosition() % imageRes.length]));
            tvColor.setTextColor(mContext.getResources().getColor(imageColor[holder.getPosition() % imageColor.length]));
            tvJz.setText(CouponsInfo.getJz()+"");
            tvJz2.setText(CouponsInfo.getJz()+"元洗澡券");
            tv_duihuan.setVisibility(View.GONE);
            iv_bg.setBackground(mContext.getResources().getDrawable(R.drawable.icon_yishiyong));
            iv_bg.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            tv_rq.setText("有效期" + sdf.format(Long.valueOf(CouponsInfo.getKsrq()))+ "至" + sdf.format(Long.valueOf(CouponsInfo.getJsrq())));
        } else if (CouponsInfo.getIsUsed().equals("1")) {
            ll_bg.setBackground(mContext.getResources().getDrawable(imageRes[holder.getPosition() % imageRes.length]));
            tvColor.setTextColor(mContext.getResources().getColor(imageColor[holder.getPosition() % imageColor.length]));
            tvJz.setText(CouponsInfo.getJz()+"");
            tvJz2.setText(CouponsInfo.getJz()+"元洗澡券");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            tv_rq.setText("有效期" + sdf.format(Long.valueOf(CouponsInfo.getKsrq()))+ "至" + sdf.format(Long.valueOf(CouponsInfo.getJsrq())));
            // The opposite of the isUsed "0" branch: the redeem label is shown and the overlay
            // image is hidden.
            tv_duihuan.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.GONE);
        }

    }
}
