/*
 * Lets the user turn new-message notifications, sound and vibration on or off, keeping each choice
 * as a boolean in the private "SlideSwitch" preferences. On start it reads the three flags into
 * the switches and only then attaches observers, so every later toggle writes its flag with
 * commit() and shows a toast. Only the message switch reaches the push service: turning it on sets
 * the JPush alias to the id from CommonUtils.getUserId(), and turning it off deletes the alias.
 * Helpers for a blocking mask, a one-button alert and status-JSON parsing sit beside this flow.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.reference.BlockMasking;
import com.galdarix.haiqu.utils.CommonUtils;
import com.rm.rmswitch.RMSwitch;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ss_btn_voice)
    RMSwitch ssBtnVoice;
    @BindView(R.id.ss_btn_vibration)
    RMSwitch ssBtnVibration;
    @BindView(R.id.ss_btn_message)
    RMSwitch ssBtnMessage;
    private RxPermissions rxPermissions;
    private BlockMasking mBlockMasking;
    /**
     * Never assigned after initialisation; unbindPush, like bindPush, does not use them.
     */
    String username = "";
    String userid = "";
    /**
     * Mirror the stored flags as setOpen reads them; the observers write preferences directly and
     * do not update these fields.
     */
    private boolean is_message_open;
    private boolean is_voice_open;
    private boolean is_vibration_open;
    private SharedPreferences sp;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initInjector() {
        // Both are created here because initView, which runs later, uses the permission helper and
        // the preferences.
        rxPermissions = new RxPermissions(this);
        sp=this.getSharedPreferences("SlideSwitch", Context.MODE_PRIVATE);
    }

    @Override
    protected void initView() {
        tvTitle.setText("新消息通知");
        // The result is not observed: the screen carries on whether or not the location and Wi-Fi
        // permissions are granted.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION).subscribe();

        // Order matters: the switches are set from stored values before any observer exists, so
        // these initial setChecked calls cannot toast, rewrite preferences or change the push
        // alias.
        setOpen();
        setSlideSwitch();
    }
    //状态切换方法
    private void setOpen(){
        // Missing keys read as true, so with nothing stored all three switches start on.
        is_message_open =sp.getBoolean("is_message_open", true);// 默认是打开 提示音
        is_voice_open = sp.getBoolean("is_voice_open",true);
        is_vibration_open =sp.getBoolean("is_vibration_open", true);
        if (is_message_open) {
            ssBtnMessage.setChecked(true);
        } else {
            ssBtnMessage.setChecked(false);
        }
        if (is_voice_open) {
            ssBtnVoice.setChecked(true);
        } else {
            ssBtnVoice.setChecked(false);
        }
        if (is_vibration_open) {
            ssBtnVibration.setChecked(true);
        } else {
            ssBtnVibration.setChecked(false);
        }

    }
    /**
     * Each observer persists its flag synchronously with commit() before returning; only the
     * message switch also changes push registration.
     */
    private void setSlideSwitch() {
        ssBtnMessage.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(boolean isChecked) {
                if (isChecked){
                    ToastUtils.showShort("消息打开");
                    sp.edit().putBoolean("is_message_open", true).commit();
                    bindPush(username, userid);}
                else {
                    ToastUtils.showShort("消息关闭");
                    sp.edit().putBoolean("is_message_open", false).commit();
                    // Turning messages off only deletes the push alias; the stored sound and
                    // vibration flags keep their values.
                    unbindPush(username, userid);
                }
            }
        });ssBtnVoice.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(boolean isChecked) {
                if (isChecked){
                    ToastUtils.showShort("声音打开");
                    sp.edit().putBoolean("is_voice_open", true).commit();
                }else {
                    ToastUtils.showShort("声音关闭");
                    sp.edit().putBoolean("is_voice_open", false).commit();
                }
            }
        });        ssBtnVibration.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(boolean isChecked) {
                if (isChecked){
                    ToastUtils.showShort("震动打开");
                    sp.edit().putBoolean("is_vibration_open", true).commit();
                }else {
                    ToastUtils.showShort("震动关闭");
                    sp.edit().putBoolean("is_vibration_open", false).commit();
                }
            }
        });

}



    //绑定的方法

    private void bindPush(String userid, final String phone) {
        // As LoginActivity1 does: the alias is the logged-in user's id (the fields handed in stay empty).
        JPushInterface.setAlias(mContext, 0, CommonUtils.getUserId());
    }



    /**
     * Returns true only when the text parses as a JSON object whose "status" is 1; e.g.
     * {"status":1} gives true, while {"status":0}, {} (optInt falls back to 0) or text that does
     * not parse all give false, since the exception is swallowed.
     */
    private boolean isSuccess(String resultJson) {
        boolean result = false;
        try {
            JSONObject jso = new JSONObject(resultJson);
            int st = jso.optInt("status", 0);
            if (1 == st) {
                result = true;
            }
        } catch (Exception err) {
        }
        return result;
    }

    /**
     * Builds the mask on first use and reuses it afterwards; a null message is replaced by the
     * default "sending request" text.
     */
    private void showMasking( String message) {
        if (mBlockMasking == null) {
            mBlockMasking = new BlockMasking(this);
        }
        if(message == null){
            message = "正在发送请求....";
        }

        mBlockMasking.setMessage(message);
        mBlockMasking.show();
    }

    /**
     * Does nothing if showMasking was never called, because the mask is only built there.
     */
    private void closeMasking() {
        if (mBlockMasking == null) return;
        mBlockMasking.dismiss();
    }

    /**
     * Shows a modal dialog that back presses cannot cancel; the confirm button's listener is
     * empty, so pressing it only closes the dialog. A null message is shown as empty text.
     */
    private void alert(String message) {
        if(message == null){
            message = "";
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }


    /**
     * Only the back arrow is routed here, and it closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getDeviceId_2() {
    }
    //注销的方法
    private void unbindPush(String userid, final String phone) {
        // Sequence 0, as in bindPush; both parameters go unused.
        JPushInterface.deleteAlias(mContext, 0);
    }

}
