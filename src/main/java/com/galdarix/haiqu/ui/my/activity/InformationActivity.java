/*
 * Shows the signed-in user's profile and lets the user edit it, as the view half of
 * UserInfoContract, with UserInfoPresenter doing the requests and calling back into setUserInfo,
 * setRoomPicker, setHeadIcon and modifyMessage. On open, initView asks for the profile by the
 * stored "openId", and setUserInfo copies it into the form. The avatar path runs from the head tap
 * to a camera or gallery launch, then onActivityResult, then Luban compression, then an upload
 * whose resulting URL is kept in mHeadUrl. Saving reads the form together with mHeadUrl and the
 * building, floor and room codes, which only the room picker sets.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.bean.event.UpdateUserInfoEvent;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.my.Presenter.UserInfoContract;
import com.galdarix.haiqu.ui.my.Presenter.UserInfoPresenter;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean1;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.DialogHelper;
import com.galdarix.haiqu.utils.PhotoTool;
import com.galdarix.haiqu.utils.RxEventBus;
import com.galdarix.haiqu.utils.TimeUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.CircleImageView;
import com.galdarix.haiqu.widget.roompicker.builder.OptionsPickerBuilder;
import com.galdarix.haiqu.widget.roompicker.listener.CustomListener;
import com.galdarix.haiqu.widget.roompicker.listener.OnOptionsSelectListener;
import com.galdarix.haiqu.widget.roompicker.view.OptionsPickerView;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The presenter is created in initInjector, so it is ready before initView uses it to fetch the
 * profile.
 */
public class InformationActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_uname)
    EditText etUname;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_usex)
    TextView tvUsex;
    @BindView(R.id.et_studentId)
    EditText etStudentId;
    @BindView(R.id.Idcard)
    EditText etIdcard;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_roomId)
    TextView tvRoomId;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Shown just before the avatar upload starts and handed to the presenter as well; setHeadIcon
     * dismisses it once the URL comes back.
     */
    private SpotsDialog waiting;
    private TextView tv1, tv2, tv3;
    private OptionsPickerView pvCustomOptions;
    /**
     * Recomputed from tvUsex on every save, so its initial value is never sent.
     */
    private String usex = "";
    private ArrayList<String> cardItem = new ArrayList<>();
    private ArrayList<String> objIdItem = new ArrayList<>();
    /**
     * Backs the gender picker; it is empty when that picker is built and is refilled with the two
     * labels each time the gender row is tapped.
     */
    private ArrayList<String> usexItem = new ArrayList<>();
    /**
     * Holds the uploaded avatar path for saving; it keeps its initial value until setHeadIcon runs
     * in this session.
     */
    private String mHeadUrl = "";
    private String path;

    /**
     * buildingId, floorId and roomId are written only by the room picker's select callback, so a
     * save without picking a room passes their default null values. objId and type are set when
     * the room row is tapped.
     */
    private String buildingId, floorId, roomId, objId, type;

    /**
     * The gender picker is built here, once, and reused for every later tap on the gender row.
     */
    @Override
    protected void initInjector() {
        mPresenter = new UserInfoPresenter();
        waiting = new SpotsDialog(InformationActivity.this);
        initUsexCustomOptionPicker();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected void initView() {
        tvTitle.setText("个人信息");
        mPresenter.getUserInfo(SPUtils.getInstance().getString("openId"));
    }


    /**
     * A status of 0 fills the form, 9001 sends the user to LoginActivity1 and closes this screen,
     * and any other status only shows the message. A gender of "0" shows the first label, any
     * other non-empty value shows the second, and an empty value leaves the field as it was.
     */
    @Override
    public void setUserInfo(UserInfobean data) {
        if (data.getStatus() == 0) {
            addData(data);
            Glide.with(this).load(CommonUtils.fullPicUrl(data.getObj().getHeadPic())).into(ivHead);
            etUname.setText(data.getObj().getuName());
            etNickname.setText(data.getObj().getNickName());
            if (!TextUtils.isEmpty(data.getObj().getuSex())) {
                if (data.getObj().getuSex().equals("0")) {
                    tvUsex.setText("男");
                } else {
                    tvUsex.setText("女");
                }

            }
            etStudentId.setText(data.getObj().getsNo());
            etIdcard.setText(data.getObj().getIdCardNo());
            tvSchool.setText(data.getObj().getUniv());
            tvRoomId.setText(data.getObj().getRoomName());
            etAddress.setText(data.getObj().getMyAddress());

        } else if (data.getStatus() == 9001) {
            ToastUtils.showShort(data.getMsg());
            delData();
            startActivity(new Intent(this, LoginActivity1.class));
            finish();
        } else {
            ToastUtils.showShort(data.getMsg());
        }
    }

    /**
     * On success this refreshes the profile, posts UpdateUserInfoEvent so that subscribers to
     * RxEventBus can react, and closes the screen. On failure the form stays open with its edits.
     */
    @Override
    public void modifyMessage(BaseResponse data) {
        if (data.getStatus() == 0) {
            ToastUtils.showShort(data.getMsg());
            mPresenter.getUserInfo(SPUtils.getInstance().getString("openId"));
            RxEventBus.getInstance().post(new UpdateUserInfoEvent());
            finish();
        } else {
            ToastUtils.showShort(data.getMsg());
        }
    }


    /**
     * These three lists are index-aligned for the cascading picker. options2Items.get(i) holds the
     * children of options1Items.get(i), and options3Items.get(i).get(j) holds the children of
     * options2Items.get(i).get(j).
     */
    private List<Roompickerbean1.ListBeanXX> options1Items = new ArrayList<>();
    private List<ArrayList<Roompickerbean1.ListBeanXX.ListBeanX>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<Roompickerbean1.ListBeanXX.ListBeanX.ListBean>>> options3Items = new ArrayList<>();

    /**
     * Each response rebuilds the lists and opens a fresh picker over them.
     */
    @Override
    public void setRoomPicker(Roompickerbean1 roompickerbean) {
        initJsonData(roompickerbean);
        showPickerView();
    }

    /**
     * options1Items is replaced by the response's list, while the other two are cleared and
     * refilled, so repeated loads do not pile up stale rows. For example, 2 top-level entries with
     * 3 and 4 children give an options2Items of size 2 whose inner lists have sizes 3 and 4.
     */
    private void initJsonData(Roompickerbean1 roompickerbean) {
        options1Items = roompickerbean.getList();
        options2Items.clear();
        options3Items.clear();
        for (Roompickerbean1.ListBeanXX one : options1Items) {
            ArrayList<Roompickerbean1.ListBeanXX.ListBeanX> options2Items2Items = new ArrayList<Roompickerbean1.ListBeanXX.ListBeanX>();
            ArrayList<ArrayList<Roompickerbean1.ListBeanXX.ListBeanX.ListBean>> options3Items3Items = new ArrayList<>();
            for (Roompickerbean1.ListBeanXX.ListBeanX two : one.getList()) {
                options2Items2Items.add(two);
                ArrayList<Roompickerbean1.ListBeanXX.ListBeanX.ListBean> options3Items3Items3 = new ArrayList<>();
                for (Roompickerbean1.ListBeanXX.ListBeanX.ListBean three : two.getList()) {
                    options3Items3Items3.add(three);
                }
                options3Items3Items.add(options3Items3Items3);
            }
            options2Items.add(options2Items2Items);
            options3Items.add(options3Items3Items);
        }
    }

    private void showPickerView() {// 弹出选择器

        // A new picker is built on every call and stored in pvOptions, which the button handlers
        // below refer to.
        pvOptions = new OptionsPickerBuilder(InformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The indexes are used directly against the aligned lists. Labels such as A, 3 and
                // 301 produce the text "A-3-301".
                String tx = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(option2).getPickerViewText()
                        + "-" + options3Items.get(options1).get(option2).get(options3).getPickerViewText();

                // The codes, not the labels, are what the save request sends.
                buildingId = options1Items.get(options1).getPickerViewCode();
                floorId = options2Items.get(options1).get(option2).getPickerViewCode();
                roomId = options3Items.get(options1).get(option2).get(options3).getPickerViewCode();
                tvRoomId.setText(tx);
                pvOptions.dismiss();
            }
        }).setLayoutRes(R.layout.pickerview_options_usex, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own buttons. Submit hands the current selection
                // to returnData, and the select listener above dismisses the picker itself.
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvOptions.returnData();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvOptions.dismiss();
                    }
                });
            }
        })
                .setDividerColor(Color.BLACK)
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // All three levels must be passed together so that the picker can follow the index
        // alignment built in initJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


    /**
     * The URL is kept for the next save and shown at once through CommonUtils.fullPicUrl, which
     * turns the stored path into a loadable address.
     */
    @Override
    public void setHeadIcon(String url) {
        this.mHeadUrl = url;
        Glide.with(InformationActivity.this).load(CommonUtils.fullPicUrl(url)).into(ivHead);
        waiting.dismiss();

    }

    /**
     * Code 5001 reads the capture back from PhotoTool.imageUriFromCamera, and code 5002 resolves
     * the picked Uri. Both send the file on to compression, and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5001:// 拍照
                // A cancelled capture or pick is ignored.
                if (resultCode == RESULT_OK) {
                    // The camera result carries no data Uri here, so the path comes from the Uri
                    // that PhotoTool keeps.
                    File mFile = new File(PhotoTool.getImageAbsolutePath(this, PhotoTool.imageUriFromCamera));
                    Log.e("压缩前后", mFile.length() / 1024 + "kb");
                    compressWithLs(mFile);
                }

                break;
            case 5002:// 查看本地图片
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String path = PhotoTool.getImageAbsolutePath(this, uri);
                    // A Uri that PhotoTool cannot turn into a file path ends the handling quietly,
                    // with no upload.
                    if (path == null) {
                        break;
                    }
                    File mFile = new File(path);
                    Log.e("压缩前后", mFile.length() / 1024 + "kb");
                    compressWithLs(mFile);
                }
                break;
        }
    }

    /**
     * Luban leaves files of 100 KB or less uncompressed and writes its output into the cache
     * directory chosen by getPath. Only onSuccess starts the upload, and the presenter then
     * reports back through setHeadIcon.
     */
    private void compressWithLs(File mFile) {
        Luban.with(this)
                .load(mFile)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("压缩前后", file.length() / 1024 + "kb");
                        waiting.show();
                        mPresenter.uploadHeadIcon(file, waiting);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is uploaded and mHeadUrl stays unchanged.
                        ToastUtils.showShort("图片压缩失败");
                    }
                }).launch();
    }

    private OptionsPickerView pvOptions;
    private OptionsPickerView usexCustomOptions;
    private String tvdata;


    /**
     * Uses the external cache when external storage is mounted or is not removable, and falls back
     * to the app's internal cache otherwise.
     */
    private String getPath() {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            path = getExternalCacheDir().getPath();
        } else {
            path = getCacheDir().getPath();
        }
        return path;
    }

    /**
     * Each case first hides the keyboard where a picker or dialog will cover the form.
     */
    @OnClick({R.id.tv_roomId, R.id.btn_save, R.id.rl_usex, R.id.iv_head, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_roomId:
                hideKeyboard(tvTitle);
                // Sets the picker request fields; the request itself goes out only when
                // TimeUtils.isFastClick returns true.
                type = "2";
                objId = SPUtils.getInstance().getString("unvObjid");
                if (TimeUtils.isFastClick()) {
                    mPresenter.getRoomPicker(objId);
                }
                break;
            // The nickname check runs before the student-number check, and either one failing
            // stops the save with a toast. Nickname, name and address are URL-encoded as UTF-8,
            // while the student number and ID card number are sent as typed.
            case R.id.btn_save:
                try {
                    String studentId = etStudentId.getText().toString();
                    String idCardNo = etIdcard.getText().toString();
                    boolean flag = CommonUtils.isNickName(etNickname.getText().toString());
                    if (flag) {
                        String nickName = URLEncoder.encode(etNickname.getText().toString(), "UTF-8");
                        String uname = URLEncoder.encode(etUname.getText().toString(), "UTF-8");
                        String address = URLEncoder.encode(etAddress.getText().toString(), "UTF-8");
                        // A gender field that still shows neither label, as on a profile with no
                        // gender, is sent as "1".
                        if (tvUsex.getText().toString().equals("男")) {
                            usex = "0";
                        } else {
                            usex = "1";
                        }
                        if (TextUtils.isEmpty(studentId)) {
                            ToastUtils.showShort("学号不能为空");
                            return;
                        }
                        mPresenter.modifyUserInfo(
                                SPUtils.getInstance().getString("openId"),
                                uname,
                                nickName,
                                usex,
                                studentId,
                                mHeadUrl,
                                idCardNo,
                                buildingId,
                                floorId,
                                roomId,
                                address);
                    } else {
                        ToastUtils.showShort("昵称格式不正确，只能输入中英文、数字、下划线、减号");
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // The picker opens before its list is refilled. setPicker then supplies the same two
            // labels each time, so the list never grows past two.
            case R.id.rl_usex:
                hideKeyboard(tvTitle);
                if (!usexCustomOptions.isShowing()) {
                    usexCustomOptions.show();
                }
                usexItem.clear();
                usexItem.add("男");
                usexItem.add("女");
                usexCustomOptions.setPicker(usexItem);

                break;
            case R.id.iv_head:
                // The permission request is only fired here; the chooser dialog opens right away
                // without waiting for the user's answer.
                new RxPermissions(InformationActivity.this).request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe();
                AlertDialog dialogSexDialog = DialogHelper.getDialogSexDialog(
                        InformationActivity.this,
                        "拍照",
                        "从手机相册中选择",
                        "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhotoTool.openCameraImage(InformationActivity.this);// 拍照
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                PhotoTool.openLocalImage(InformationActivity.this);
                            }
                        }
                );
                dialogSexDialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * The picker is bound to usexItem while that list is still empty, and the gender row tap fills
     * it before the user can choose.
     */
    private void initUsexCustomOptionPicker() {


        usexCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes usexItem, and the chosen label goes into tvUsex, which the save
                // handler maps back to "0" or "1".
                String data = usexItem.get(options1);
                tvUsex.setText(data);
                usexCustomOptions.dismiss();
            }
        })

                .setLayoutRes(R.layout.pickerview_options_usex, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                usexCustomOptions.returnData();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                usexCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(20)
                .isDialog(false)
                .build();
        usexCustomOptions.setPicker(usexItem);
    }

    /**
     * Any attached view works here, since only its window token is needed to close the soft
     * keyboard.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
