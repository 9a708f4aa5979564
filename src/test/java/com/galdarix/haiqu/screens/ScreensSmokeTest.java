package com.galdarix.haiqu.screens;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.ui.alumni.acticity.BlackListActivity;
import com.galdarix.haiqu.ui.alumni.acticity.ReplyActivity;
import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;
import com.galdarix.haiqu.ui.home.acticity.CaptureActivity;
import com.galdarix.haiqu.ui.home.acticity.ClassTableActivity;
import com.galdarix.haiqu.ui.home.acticity.ShoppingActivity;
import com.galdarix.haiqu.ui.message.activity.AtMeActivity;
import com.galdarix.haiqu.ui.message.activity.MessageCenterActivity;
import com.galdarix.haiqu.ui.message.activity.SysMsgActivity;
import com.galdarix.haiqu.ui.my.activity.ChangePhoneActivity;
import com.galdarix.haiqu.ui.my.activity.ChangePwdActivity;
import com.galdarix.haiqu.ui.my.activity.InvitationActivity;
import com.galdarix.haiqu.ui.my.activity.JiFenActivity;
import com.galdarix.haiqu.ui.my.activity.RefundActivity;
import com.galdarix.haiqu.ui.my.activity.SetUpActivity;
import com.galdarix.haiqu.ui.wallet.activity.WebActivity1;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens written for the missing classes open with their layouts and bindings (requests go to
 * the server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensSmokeTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    private String title(Class<? extends Activity> cls, Intent intent) {
        Activity a = intent == null ? Robolectric.buildActivity(cls).setup().get()
                : Robolectric.buildActivity(cls, intent).setup().get();
        app.settle();
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void screensOpen() {
        assertEquals("课程表", title(ClassTableActivity.class, null));
        assertEquals("购物", title(ShoppingActivity.class, null));
        assertEquals("扫一扫", title(CaptureActivity.class, null));
        assertEquals("设置", title(SetUpActivity.class, null));
        assertEquals("修改密码", title(ChangePwdActivity.class, null));
        assertEquals("更换手机号", title(ChangePhoneActivity.class, null));
        assertEquals("邀请码", title(InvitationActivity.class, null));
        assertEquals("积分明细", title(JiFenActivity.class, null));
        assertEquals("退款", title(RefundActivity.class, null));
        assertEquals("@我的", title(AtMeActivity.class, null));
        assertEquals("系统消息", title(SysMsgActivity.class, null));
        assertEquals("消息", title(MessageCenterActivity.class, null));
        assertEquals("黑名单", title(BlackListActivity.class, null));
        Intent web = new Intent().putExtra("mUrl", "about:blank").putExtra("mTitle", "活动详情");
        assertEquals("活动详情", title(WebActivity1.class, web));
        AlumniPingLunBean.ListBean comment = new Gson().fromJson(
                "{\"commentId\":7,\"userNickName\":\"A\",\"content\":\"hi\",\"createDate\":\"2020-01-01 10:00:00\"}",
                AlumniPingLunBean.ListBean.class);
        assertEquals("回复", title(ReplyActivity.class, new Intent().putExtra("item", comment)));
    }
}
