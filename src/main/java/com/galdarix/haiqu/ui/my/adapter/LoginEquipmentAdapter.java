/*
 * Lists the devices logged into the account by name and login time, each with a delete button. The
 * openid and the presenter that performs deletion are supplied by the caller at construction. A
 * tap on delete opens a confirm dialog. Confirming hides the dialog, shows a progress bubble and
 * asks that presenter to delete the device, passing the current device's imei from BaseActivity,
 * the target imei and the row position.
 */
package com.galdarix.haiqu.ui.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.home.bean.LoginEquipmentbean;
import com.galdarix.haiqu.ui.my.Presenter.LoginEquipmentPresenter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter;
import com.galdarix.haiqu.widget.PullRecyclerView.BaseViewHolder;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonbubble.enums.LemonBubbleLayoutStyle;
import net.lemonsoft.lemonbubble.enums.LemonBubbleLocationStyle;
import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class LoginEquipmentAdapter extends BaseRecyclerAdapter<LoginEquipmentbean.ListBean> {
    private String openid;
    private LoginEquipmentPresenter mPresenter;
    private LoginEquipmentPresenter delPresenter;

    public LoginEquipmentAdapter(Context context, int layoutId, List<LoginEquipmentbean.ListBean> data, String openid, LoginEquipmentPresenter mPresenter) {
        super(context, layoutId, data);
        this.openid = openid;
        this.mPresenter = mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, LoginEquipmentbean.ListBean item) {
        delPresenter = new LoginEquipmentPresenter();

        TextView title = holder.getView(R.id.tv_title);
        TextView time = holder.getView(R.id.tv_time);
        Button btn_del = holder.getView(R.id.btn_del);
        title.setText(item.getSbmc());
        time.setText(item.getLoginTime());
        // A new listener replaces the old one on each bind, so a recycled button always acts on
        // the item bound to it last.
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String delImei = item.getImei();
                // The position is read when the click happens rather than at bind time, so it
                // reflects where the holder sits at that moment.
                Prompt(holder.getPosition(),delImei);
            }
        });
    }
    /**
     * Builds a two-action confirm dialog; "取消" only hides it, and only "确定" starts the delete.
     */
    private void Prompt(final int position,final String delImei) {
        LemonHello.getInformationHello("确定删除该设备？","")
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        helloView.hide();
                    }
                }))
                .addAction(new LemonHelloAction("确定", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                        // The dialog is hidden before the progress bubble is shown, so only the
                        // bubble stays on screen while the request runs.
                        helloView.hide();
                        // 初始化气泡信息
                        LemonBubble.getRoundProgressBubbleInfo()
                                .setLocationStyle(LemonBubbleLocationStyle.BOTTOM) // 气泡显示位置
                                .setLayoutStyle(LemonBubbleLayoutStyle.ICON_LEFT_TITLE_RIGHT) // 设置图标显示在左标题显示在右
                                .setBubbleSize(200, 50) // 设置气泡大小
                                .setProportionOfDeviation(0.1f) // 设置偏移量比例
                                .setTitle("正在删除该设备...") // 设置加载标题
                                .show(mContext);
                        // The position is forwarded unchanged alongside both imei values, so the
                        // presenter receives which row the deleted device belongs to.
                        mPresenter.delEquipment(openid, BaseActivity.imei,delImei,position);
                    }
                }))
                .show(mContext);
    }

}
