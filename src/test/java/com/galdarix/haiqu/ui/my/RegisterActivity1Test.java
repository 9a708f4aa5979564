/*
 * Walks RegisterActivity1 through its agreement dialog, school pick, student number, phone, SMS
 * code and password, using the last code the fake server sent. fillIn does every step except
 * entering the code, so each test decides whether the code matches. SchoolActivity runs on the
 * very intent RegisterActivity1 started, and its result is fed back. When the chosen school has an
 * invitation event, registering opens InvitationActivity, which accepts only an existing user's id
 * as the code.
 */
package com.galdarix.haiqu.ui.my;

import static com.galdarix.haiqu.Screen.inDialog;
import static com.galdarix.haiqu.Screen.list;
import static com.galdarix.haiqu.Screen.nextStarted;
import static com.galdarix.haiqu.Screen.root;
import static com.galdarix.haiqu.Screen.toast;
import static com.galdarix.haiqu.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.Screen;
import com.galdarix.haiqu.host.Accounts;
import com.galdarix.haiqu.host.Campus;
import com.galdarix.haiqu.ui.my.activity.InvitationActivity;
import com.galdarix.haiqu.ui.my.activity.RegisterActivity1;
import com.galdarix.haiqu.ui.my.activity.SchoolActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RegisterActivity1 (from the login screen), its school pick (SchoolActivity) and InvitationActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivity1Test {

    @Rule
    public AppTestRule rule = new AppTestRule();

    @Before
    public void setUp() {
        // Utils.init hands the application to the utilcode library before any activity calls into
        // it.
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    /**
     * The agreement dialog is up as soon as the activity opens, so callers accept or refuse it
     * before touching the form.
     */
    private RegisterActivity1 open() {
        RegisterActivity1 activity = Robolectric.buildActivity(RegisterActivity1.class).setup().get();
        rule.settle();
        return activity;
    }

    /** SchoolActivity as RegisterActivity1 starts it: the school tapped goes back as result 1. */
    private Intent pickSchool(Intent started, String name) {
        // idleFor(1000) lets the school list load before its rows are counted. The first row
        // holding a view with the given text is clicked, and SchoolActivity must then finish with
        // SCHOOL_SUCCESS and hand back its result intent.
        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class, started).setup().get();
        rule.idleFor(1000);
        for (int i = 0; i < Screen.rows(school); i++) {
            if (Screen.withText(Screen.row(list(root(school)), i), name) != null) {
                rule.click(Screen.row(list(root(school)), i));
                break;
            }
        }
        assertTrue(school.isFinishing());
        assertEquals(SchoolActivity.SCHOOL_SUCCESS, shadowOf(school).getResultCode());
        return shadowOf(school).getResultIntent();
    }

    private RegisterActivity1 fillIn(String phone) {
        RegisterActivity1 activity = open();
        // The agreement is accepted first. The school is then picked and its result delivered
        // back, so tv_school shows the chosen name.
        rule.click(inDialog(activity, R.id.bt_ok));
        rule.click(activity.findViewById(R.id.tv_school));
        Intent started = nextStarted(activity);
        assertEquals(SchoolActivity.class.getName(), started.getComponent().getClassName());
        Intent picked = pickSchool(started, "东湖大学");
        assertEquals("1001", picked.getStringExtra("schoolId"));
        shadowOf(activity).receiveResult(started, SchoolActivity.SCHOOL_SUCCESS, picked);
        assertEquals("东湖大学", Screen.text(root(activity), R.id.tv_school));
        type(activity, R.id.et_stu_num, "S2001");
        type(activity, R.id.et_cell_num, phone);
        // The code request needs the phone typed first. Its success toast means the server now
        // holds a code for that number.
        rule.click(activity.findViewById(R.id.tv_get_mess_code));
        assertEquals("验证码发送成功", toast());
        type(activity, R.id.et_input_pass, "newpass");
        return activity;
    }

    @Test
    public void registerThenTheNewAccountLogsIn() {
        RegisterActivity1 activity = fillIn("13800002001");
        // lastSmsCode reads the code the server sent, so the submitted code matches.
        type(activity, R.id.et_mess_code, rule.server.lastSmsCode("13800002001"));
        rule.click(activity.findViewById(R.id.btn_login));

        assertEquals("注册成功", toast());
        assertTrue(activity.isFinishing());
        Accounts.Account account = rule.server.accounts().byPhone("13800002001");
        assertEquals("1001", account.unvObjid);
        assertEquals("S2001", account.sNo);
        // No invitation event at the school: the screen just closes.
        assertNull(nextStarted(activity));
        // loginAs succeeding with the new password and returning the same account shows the
        // password was stored.
        assertEquals(account, rule.loginAs("13800002001", "newpass"));
    }

    @Test
    public void anInvitationEventOpensInvitationActivityWhereTheInvitersCodeCounts() {
        Accounts.Account inviter = rule.server.accounts().create("13800002009", "pw", "1001", "东湖大学", "S9");
        // An invitation event at school 1001 makes registering start InvitationActivity with the
        // event id hd7 and the new account's openId.
        rule.server.area(Campus.class).addInvitationEvent("1001", "hd7");
        RegisterActivity1 activity = fillIn("13800002002");
        type(activity, R.id.et_mess_code, rule.server.lastSmsCode("13800002002"));
        rule.click(activity.findViewById(R.id.btn_login));

        Intent started = nextStarted(activity);
        assertEquals(InvitationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hd7", started.getStringExtra("hdId"));
        assertEquals(rule.server.accounts().byPhone("13800002002").openId, started.getStringExtra("openId"));

        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, started).setup().get();
        // "999" is no user's id here, so it is refused and the screen stays open. The inviter's
        // userId is then accepted.
        type(invitation, R.id.et_invite_code, "999");
        rule.click(invitation.findViewById(R.id.btn_invite_ok));
        assertEquals("邀请码无效", toast());
        assertFalse(invitation.isFinishing());
        type(invitation, R.id.et_invite_code, inviter.userId);
        rule.click(invitation.findViewById(R.id.btn_invite_ok));
        assertEquals("提交成功", toast());
        assertTrue(invitation.isFinishing());
    }

    @Test
    public void aCodeThatDoesNotMatchRegistersNothing() {
        RegisterActivity1 activity = fillIn("13800002003");
        String sent = rule.server.lastSmsCode("13800002003");
        // Picks a code that is sure to differ from the one sent: if the server sent "000000" the
        // test types "111111", otherwise "000000".
        type(activity, R.id.et_mess_code, sent.equals("000000") ? "111111" : "000000");
        rule.click(activity.findViewById(R.id.btn_login));

        assertEquals("验证码错误", toast());
        assertFalse(activity.isFinishing());
        // A refused code must leave no account behind for that number.
        assertNull(rule.server.accounts().byPhone("13800002003"));
    }

    @Test
    public void emptyFieldsAreCheckedInOrder() {
        RegisterActivity1 activity = open();
        rule.click(inDialog(activity, R.id.bt_ok));
        // With every field empty, submitting reports the school first, while the code button
        // checks the phone.
        rule.click(activity.findViewById(R.id.btn_login));
        assertEquals("请选择学校", toast());
        rule.click(activity.findViewById(R.id.tv_get_mess_code));
        assertEquals("请输入手机号", toast());
    }

    @Test
    public void refusingTheAgreementTwiceClosesTheScreen() {
        RegisterActivity1 activity = open();
        // The first refusal keeps the screen open and shows the dialog again; only a second
        // refusal finishes the activity.
        rule.click(inDialog(activity, R.id.bt_no));
        assertFalse(activity.isFinishing());
        assertNotNull(inDialog(activity, R.id.bt_no));
        rule.click(inDialog(activity, R.id.bt_no));
        assertTrue(activity.isFinishing());
    }
}
