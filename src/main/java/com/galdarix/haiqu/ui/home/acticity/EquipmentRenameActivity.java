/*
 * A screen that gives a Bluetooth device a name built from a dormitory building, a floor, a room
 * and a device number. It strips the colons from the device address taken from the intent and
 * shows it, then prefills the fields with the values saved by the last successful save. Each
 * location row asks the presenter for the options one level at a time: building by school id,
 * floor by building id, room by floor id. The presenter answers through setRoom, which rebuilds
 * and shows the picker. A choice stores its id and fills the address fields. Save checks and pads
 * the inputs and hands them to the presenter; renameBle then stores the values and asks the SDK to
 * rename the device, and the listener finishes the screen on success.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import client.android.yixiaotong.sdk.LeXiaoTongSDK;
import client.android.yixiaotong.sdk.bluetooth.BluetoothDevice;
import client.android.yixiaotong.sdk.runnable.TimeOut;
import client.android.yixiaotong.sdk.runnable.listener.SettingNameListener;
import client.android.yixiaotong.sdk.utils.ClientException;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.home.Presenter.EquipmentRenameContract;
import com.galdarix.haiqu.ui.home.Presenter.EquipmentRenamePresenter;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.TimeUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.roompicker.builder.OptionsPickerBuilder;
import com.galdarix.haiqu.widget.roompicker.listener.CustomListener;
import com.galdarix.haiqu.widget.roompicker.listener.OnOptionsSelectListener;
import com.galdarix.haiqu.widget.roompicker.view.OptionsPickerView;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EquipmentRenameActivity extends BaseActivity<EquipmentRenameContract.Presenter> implements EquipmentRenameContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_macname)
    TextView tvMacname;
    @BindView(R.id.tv_schoolname)
    TextView tvSchoolname;
    @BindView(R.id.tv_sushe)
    TextView tvSushe;
    @BindView(R.id.tv_louceng)
    TextView tvLouceng;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.et_ser_num)
    EditText etSerNum;
    @BindView(R.id.et_ble_address)
    EditText etBleAddress;
    @BindView(R.id.et_ble_num)
    EditText etBleNum;

    /**
     * Read from the intent extra "mac" in initView and dereferenced there at once, so the screen
     * needs that extra to hold a device.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * Level of the last picker request: "2" for building, "3" for floor, "4" for room.
     */
    private String type;
    /**
     * Each name list has a matching id list (susheItem with susheobjItem, and so on), filled in
     * the same order, so one picker position indexes both.
     */
    private ArrayList<String> susheItem = new ArrayList<>();
    private ArrayList<String> loucengItem = new ArrayList<>();
    private ArrayList<String> roomItem = new ArrayList<>();
    private ArrayList<String> susheobjItem = new ArrayList<>();
    private ArrayList<String> loucengobjItem = new ArrayList<>();
    private ArrayList<String> roomobjItem = new ArrayList<>();
    /**
     * Assigned only when the building row is clicked, so a save made without opening the building
     * picker in this session passes a null school id.
     */
    private String schoolId;
    private String susheId;
    private String loucengId;
    private String roomId;
    private OptionsPickerView pvOptions;
    private String mac;
    private SpotsDialog waiting;
    /**
     * Values last stored by renameBle, read back by setNum.
     */
    private String louceng,room,bianhao,bleAddress,sushe;
    /**
     * Result code that onSuccess returns to the caller.
     */
    public static final int RENMAEOK = 10;//重命名成功
    @Override
    protected void initInjector() {

        mPresenter = new EquipmentRenamePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_rename;
    }

    @Override
    protected void initView() {
        tvTitle.setText("重命名蓝牙");
        mBluetoothDevice = (BluetoothDevice) getIntent().getSerializableExtra("mac");
        waiting = new SpotsDialog(this);
        mac = mBluetoothDevice.address;
        // Colons are removed for display, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"; the
        // device object itself is what gets renamed.
        mac = mac.replace(":","");
        tvMacname.setText(mac);
        tvSchoolname.setText(SPUtils.getInstance().getString("school"));
        // The watcher is attached after setNum, so prefilling the device number does not reformat
        // the restored Bluetooth number.
        setNum();
        etSerNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,  int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the device number is copied into the Bluetooth number padded to
                // six digits, e.g. "42" gives "000042"; when the field is cleared, the Bluetooth
                // number is left unchanged.
                if (!TextUtils.isEmpty(etSerNum.getText().toString())){
                    etBleNum.setText(String.format("%06d",Integer.valueOf(etSerNum.getText().toString())));
                }
            }

        });
    }
    private void setNum() {
        sushe = SPUtils.getInstance().getString("sushe");
        louceng = SPUtils.getInstance().getString("louceng");
        room = SPUtils.getInstance().getString("room");
        bianhao = SPUtils.getInstance().getString("bianhao");
        bleAddress = SPUtils.getInstance().getString("bleAddress");
      // A stored id is restored only when its display name is non-empty, so a name and its id come
      // back together or not at all.
      if (!TextUtils.isEmpty(sushe)){
          tvSushe.setText(sushe);
          susheId = SPUtils.getInstance().getString("susheId");
      }
      if (!TextUtils.isEmpty(louceng)){
          tvLouceng.setText(louceng);
          loucengId = SPUtils.getInstance().getString("loucengId");

      }
      if (!TextUtils.isEmpty(room)){
          tvRoom.setText(room);
          roomId = SPUtils.getInstance().getString("roomId");
      }
      if (!TextUtils.isEmpty(bianhao)){
          etSerNum.setText(bianhao);
      }
      if (!TextUtils.isEmpty(bleAddress)){
          // The stored value has the form saved by renameBle, e.g. "003-000012": the part before
          // the dash goes to the address field and the part after it to the number field.
          String[] split = bleAddress.split("-");
          etBleAddress.setText(split[0]);
          etBleNum.setText(split[1]);
      }

    }

    @OnClick({ R.id.iv_back, R.id.rl_room,R.id.rl_louceng,R.id.rl_sushe,R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                String openId = SPUtils.getInstance().getString("openId");
                String number = etSerNum.getText().toString();
                String bleAddr = etBleAddress.getText().toString();
                String bleNum = etBleNum.getText().toString();
                // Required selections and fields are checked before any padding, so a rejected
                // save leaves the text fields unchanged.
                if (!notEmpty(number,bleAddr,bleNum)){
                    return;
                }
                if (!TextUtils.isEmpty(number)){
                    if (number.length()!=4){
                        // Padding rewrites both the text fields and number, bleAddr and bleNum,
                        // so address and number are built from the padded values. For example
                        // "7" becomes "0007".
                        etSerNum.setText(number = String.format(String.format("%04d",Integer.valueOf(number))));
                    }
                }
                // The address is padded only when it is numeric and not already three characters
                // long, e.g. "5" becomes "005". Any other value is kept as typed and must pass the
                // special character check.
                if (!TextUtils.isEmpty(bleAddr)&&bleAddr.length()!=3&&isNumber(bleAddr)){
                    etBleAddress.setText(bleAddr = String.format(String.format("%03d",Integer.valueOf(bleAddr))));
                }
                if (!TextUtils.isEmpty(bleAddr)){
                    if (isSpecialChar(bleAddr)){
                        ToastUtils.showShort("蓝牙地址不能包含特殊字符");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(bleNum)){
                    if (!(bleNum.length()==6)){
                        etBleNum.setText(bleNum = String.format(String.format("%06d",Integer.valueOf(bleNum))));
                    }
                }
                // The two parts joined with a dash, e.g. "005" and "000012" give "005-000012";
                // renameBle stores this value and sends it as the new name.
                String address = bleAddr + "-" + bleNum;
                // The same dialog goes to the presenter so it can be closed if the request ends
                // there; otherwise the rename listener closes it.
                waiting.show();
                mPresenter.saveBleName(this,waiting,openId,mac,schoolId,susheId,loucengId,roomId,number,address);
                break;
            case R.id.rl_sushe:
                hideKeyboard(tvTitle);
                // type is set before the click check, so it changes even when the click is
                // ignored.
                type = "2";
                // When TimeUtils.isFastClick() returns false, the click is ignored and nothing is
                // requested.
                if (!TimeUtils.isFastClick()){
                    return;
                }
                // The school id comes from preferences under "unvObjid" and is kept for the save
                // request.
                schoolId = SPUtils.getInstance().getString("unvObjid");
                mPresenter.getRoom(type,schoolId);
                break;
            case R.id.rl_louceng:
                hideKeyboard(tvTitle);
                type = "3";
                if (!TimeUtils.isFastClick()){
                    return;
                }
                // Floors can be loaded only once a building id exists, and rooms only once a floor
                // id exists.
                if (TextUtils.isEmpty(susheId)){
                    ToastUtils.showShort("请先选择宿舍楼");
                    return;
                }
                mPresenter.getRoom(type,susheId);
                break;
            case R.id.rl_room:
                hideKeyboard(tvTitle);
                type = "4";
                if (!TimeUtils.isFastClick()){
                    return;
                }
                if (TextUtils.isEmpty(loucengId)){
                    ToastUtils.showShort("请先选择楼层");
                    return;
                }
                mPresenter.getRoom(type,loucengId);
                break;
        }
    }
    @Override
    public void setRoom(String type,Roompickerbean dataObj) {
        initRoomCustomOptionPicker(type);
        pvOptionsShow(type,dataObj);
    }

    /**
     * Clears and refills only the lists for the given level, in response order, then shows the
     * picker; lists for other levels keep their old contents.
     */
    private void pvOptionsShow(String type,Roompickerbean dataObj) {
        if (type.equals("2")){
            susheItem.clear();
            susheobjItem.clear();
            for (Roompickerbean.ObjBean allbean : dataObj.getObj()) {
                susheItem.add(allbean.getSslmc());
                susheobjItem.add(allbean.getObj_id());
            }
            pvOptions.setPicker(susheItem);
        }else if (type.equals("3")){

            loucengItem.clear();
            loucengobjItem.clear();
            for (Roompickerbean.ObjBean allbean : dataObj.getObj()) {
                loucengItem.add(allbean.getLcmc());
                loucengobjItem.add(allbean.getObj_id());
            }
            pvOptions.setPicker(loucengItem);
        }else if (type.equals("4")){
            roomItem.clear();
            roomobjItem.clear();
            for (Roompickerbean.ObjBean allbean : dataObj.getObj()) {
                roomItem.add(allbean.getFjh());
                roomobjItem.add(allbean.getObj_id());
            }
            pvOptions.setPicker(roomItem);
        }
        pvOptions.show();
    }
    private void initRoomCustomOptionPicker(String type) {//条件选择器初始化，自定义布局
        // The chosen position indexes both the name list and the id list of the level this picker
        // was built for.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type.equals("2")){
                    // The building choice only stores the id and name; floor and room choices also
                    // fill the Bluetooth fields.
                    String opt1tx = susheItem.get(options1);
                    susheId = susheobjItem.get(options1);
                    tvSushe.setText(opt1tx);
                }else if(type.equals("3")){
                    String opt1tx = loucengItem.get(options1);
                    loucengId = loucengobjItem.get(options1);
                    tvLouceng.setText(opt1tx);
                    // The floor name is read as a whole number and padded to three digits, e.g.
                    // "3" becomes "003".
                    etBleAddress.setText(String.format("%03d",Integer.valueOf(tvLouceng.getText().toString())));
                }else if (type.equals("4")){
                    String opt1tx = roomItem.get(options1);
                    roomId = roomobjItem.get(options1);
                    tvRoom.setText(opt1tx);
                    // The room name is read as a whole number and padded to six digits, e.g. "12"
                    // becomes "000012".
                    etBleNum.setText(String.format("%06d",Integer.valueOf(tvRoom.getText().toString())));
                }
                pvOptions.dismiss();
            }
        })
                .setLayoutRes(R.layout.pickerview_options_usex, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);

                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm hands the current selection back through returnData;
                                // cancel only closes the picker.
                                pvOptions.returnData();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier((float) 2.0)//设置行间距
                .setContentTextSize(20)//文字字号
                .isDialog(false)//设置是否为dialog模式
                .build();
        // Loads whatever that level's list holds now; pvOptionsShow then replaces it with the new
        // data.
        if (type.equals("2")){
            pvOptions.setPicker(susheItem);//一级选择器
        }else if(type.equals("3")){
            pvOptions.setPicker(loucengItem);
        }else if (type.equals("4")){
            pvOptions.setPicker(roomItem);
        }
    }
    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View v) {
        // Hides the soft keyboard for the window of the given view so it does not cover the
        // picker.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    private boolean isSpecialChar(String str) {
        // Matches a space, ASCII and full-width punctuation, or a newline, carriage return or tab;
        // find() reports a match anywhere in the string.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t"; // 匹配特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }
    /**
     * True when the text parses as an int, e.g. "7" or "-5"; false for "abc" or a value too large
     * for an int.
     */
    private boolean isNumber(String str) {
        int i;
        try {
            i = Integer.valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Checks run in a fixed order and stop at the first failure. A room or a device number is
     * enough, but both Bluetooth parts are required.
     */
    private boolean notEmpty(String number,String bleAddr,String bleNum) {
        if (TextUtils.isEmpty(susheId)){
            ToastUtils.showShort("宿舍楼不能为空");
            return false;
        }
        if (TextUtils.isEmpty(loucengId)){
            ToastUtils.showShort("楼层不能为空");
            return false;
        }
        if ((TextUtils.isEmpty(roomId))&&TextUtils.isEmpty(number)){
            ToastUtils.showShort("房间与设备编号不能同时为空");
            return false;
        }
        if ((TextUtils.isEmpty(bleAddr))){
            ToastUtils.showShort("蓝牙地址不能为空");
            return false;
        }
        if ((TextUtils.isEmpty(bleNum))){
            ToastUtils.showShort("蓝牙地址不能为空");
            return false;
        }
        return true;
    }



    /**
     * Listener for the SDK rename call started in renameBle; each end path closes the waiting
     * dialog.
     */
    private SettingNameListener mSettingNameListener = new SettingNameListener() {
        @Override
        public void onStart(BluetoothDevice device) {
            waiting.show();
           ToastUtils.showShort("正在设置名称");
        }

        @Override
        public void onSuccess(BluetoothDevice device) {
            ToastUtils.showShort("设置参数名称成功");
            waiting.dismiss();
            Intent intent = getIntent();
            // The launching intent itself is returned with code RENMAEOK before the screen closes.
            setResult(RENMAEOK,intent);
            finish();

        }

        @Override
        public void onFail(BluetoothDevice device, TimeOut timeOut) {
            // A non-null TimeOut means the rename timed out, and it is shown in the toast; null
            // means a plain failure.
            if (timeOut != null) {
                ToastUtils.showShort("设置名称超时--->" + timeOut);
            } else {
                ToastUtils.showShort("设置参数名称失败");
            }
            waiting.dismiss();
        }

        @Override
        public void onBluetoothException(ClientException clientException) {
           ToastUtils.showShort(clientException.getMessage());
            waiting.dismiss();
        }
    };

    @Override
    public void renameBle(String address) {
        SPUtils.getInstance().put("sushe",tvSushe.getText().toString());
        SPUtils.getInstance().put("louceng",tvLouceng.getText().toString());
        SPUtils.getInstance().put("room",tvRoom.getText().toString());
        SPUtils.getInstance().put("bianhao",etSerNum.getText().toString());
        SPUtils.getInstance().put("bleAddress",address);
        SPUtils.getInstance().put("susheId",susheId);
        SPUtils.getInstance().put("loucengId",loucengId);
        SPUtils.getInstance().put("roomId",roomId);
            // The outcome comes back asynchronously through mSettingNameListener.
            LeXiaoTongSDK.getInstance().settingDeviceName(mBluetoothDevice, mSettingNameListener,address);
    }
}
