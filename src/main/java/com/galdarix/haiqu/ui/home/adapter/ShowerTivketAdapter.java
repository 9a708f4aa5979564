/*
 * Lists shower vouchers that can be bought with points and runs the exchange flow for a tapped
 * one. Each row shows the voucher's face value as a whole number, its points price and its claim
 * window, coloured by row position. Tapping a row asks for confirmation in a LemonHello dialog. On
 * confirm it shows a progress bubble and passes the openid, the voucher id and the row position to
 * SignaPresenter.exchangeSign.
 */
package com.galdarix.haiqu.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.home.Presenter.SignaPresenter;
import com.galdarix.haiqu.ui.home.bean.ShowerTicketbean;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonbubble.enums.LemonBubbleLayoutStyle;
import net.lemonsoft.lemonbubble.enums.LemonBubbleLocationStyle;
import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ShowerTivketAdapter extends BaseRecyclerAdapter<ShowerTicketbean.ObjBean> {
    /**
     * Passed unchanged to every exchange request this adapter makes.
     */
    private String openid;
    private SignaPresenter mPresenter;
    private int[] imageRes = {R.drawable.bg_showerticket_bule, R.drawable.bg_showerticket_green, R.drawable.bg_showerticket_orange};
    private int[] imageColor = {R.color.bg_showerticket_bule, R.color.colorGreen, R.color.colorOrange1};
    public ShowerTivketAdapter(Context context, int layoutId, List<ShowerTicketbean.ObjBean> data, String openid, SignaPresenter mPresenter) {
        super(context, layoutId, data);
        this.openid = openid;
        this.mPresenter = mPresenter;
    }



    @Override
    protected void convert(BaseViewHolder holder, final ShowerTicketbean.ObjBean bean) {

        TextView tvJiaqian2 = holder.getView(R.id.tv_jiaqian2);
        TextView tvJiaqian = holder.getView(R.id.tv_jiaqian);
        TextView tvJifen = holder.getView(R.id.tv_jifen);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvDuihuan = holder.getView(R.id.tv_duihuan);
        RelativeLayout llBg = holder.getView(R.id.ll_bg);
        // intValue truncates toward zero, so a face value of 9.9 shows as 9.
        final int xzqje = new Double(bean.getXzqje()).intValue();

        // Cycles styles the same way as the coupon list: position 5 gives 5 % 3 = 2, the orange
        // background with colorOrange1 text.
        llBg.setBackground(mContext.getResources().getDrawable(imageRes[holder.getPosition() % imageRes.length]));
        tvJifen.setTextColor(mContext.getResources().getColor(imageColor[holder.getPosition() % imageColor.length]));



        tvJiaqian.setText( xzqje + "");
        tvJiaqian2.setText(xzqje + "元洗澡券");
        tvJifen.setText(bean.getSsjfsl()+"积分兑换");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // The claim start and end must be decimal strings of epoch milliseconds. Each is printed
        // as yyyy.MM.dd, and the two are joined with a hyphen.
        tvTime.setText(  sdf.format(Long.valueOf(bean.getLqksrq())) +"-" + sdf.format(Long.valueOf(bean.getLqjsrq())));

        // Captured at bind time, so a click reports the position the row had when it was last
        // bound. If the list shifts without a rebind, that is not where the row sits at tap time.
        final int position = holder.getPosition();
        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to VdsAgent before the confirmation dialog is built.
                VdsAgent.onClick(this, v);
                Prompt(bean.getObjId(),position);
            }
        });

    }

    /**
     * Builds a two-button confirmation; nothing is sent unless the confirm action runs.
     */
    private void Prompt(final String objid, final int position) {
        LemonHello.getInformationHello("确定兑换此券？", "")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {

                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // Cancel only closes the dialog.
                        helloView.hide();

                    }
                }))
                .addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // Closes the dialog first, then shows a round progress bubble at the
                        // bottom before the request is issued.
                        helloView.hide();
                        LemonBubble.getRoundProgressBubbleInfo()
                                .setLocationStyle(LemonBubbleLocationStyle.BOTTOM)
                                .setLayoutStyle(LemonBubbleLayoutStyle.ICON_LEFT_TITLE_RIGHT)
                                .setBubbleSize(200, 50)
                                .setProportionOfDeviation(0.1f)
                                .setTitle("正在兑换....")
                                .show(mContext);

                        // objid comes from the tapped bean and position from the bind-time
                        // capture, so the presenter receives the row index along with the voucher
                        // id.
                        mPresenter.exchangeSign(openid,objid,position);

                    }
                }))
                .show(mContext);
    }
}
