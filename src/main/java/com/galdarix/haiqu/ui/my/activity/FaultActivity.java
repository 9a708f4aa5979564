/*
 * Lets the user report a fault: choose fault types from tags, pick a room from a three-level
 * picker, add a note and submit. initView asks the presenter for the fault categories, and
 * setFaultLb turns them into tags whose selection rebuilds faultids. Tapping the room row fetches
 * the room tree, setFault rebuilds three parallel lists and shows a picker that sets roomId and
 * the row's label. Submit URL-encodes the note and uploads it with the stored openId, roomId and
 * faultids, but only once a room has been chosen.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.Presenter.FaultContract;
import com.galdarix.haiqu.ui.my.Presenter.FaultPresenter;
import com.galdarix.haiqu.ui.my.bean.FaultBean;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean1;
import com.galdarix.haiqu.utils.SPUtils;
import com.galdarix.haiqu.utils.TimeUtils;
import com.galdarix.haiqu.utils.ToastUtils;
import com.galdarix.haiqu.widget.roompicker.builder.OptionsPickerBuilder;
import com.galdarix.haiqu.widget.roompicker.listener.CustomListener;
import com.galdarix.haiqu.widget.roompicker.listener.OnOptionsSelectListener;
import com.galdarix.haiqu.widget.roompicker.view.OptionsPickerView;
import com.galdarix.haiqu.widget.tagflowlayout.FlowLayout;
import com.galdarix.haiqu.widget.tagflowlayout.TagAdapter;
import com.galdarix.haiqu.widget.tagflowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 故障报修页面
 */

public class FaultActivity extends BaseActivity<FaultPresenter> implements FaultContract.View{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_roomId)
    TextView tvRoomId;
    @BindView(R.id.rl_roomId)
    RelativeLayout rlRoomId;
    @BindView(R.id.et_bzsm)
    TextView etBzsm;
    /**
     * 三级联动
     */
    private String tvdata;
    private List<Roompickerbean1.ListBeanXX> options1Items = new ArrayList<>();
    private List<ArrayList<Roompickerbean1.ListBeanXX.ListBeanX>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<Roompickerbean1.ListBeanXX.ListBeanX.ListBean>>> options3Items = new ArrayList<>();
    private ArrayList<String> cardItem = new ArrayList<>();
    private ArrayList<String> objIdItem = new ArrayList<>();
    private OptionsPickerView pvOptions, pvCustomOptions;
    /**
     * Empty until a room is chosen in the picker; submit compares it with "" to decide whether to
     * upload.
     */
    private String roomId="";

    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    private Set<Integer> selectedList;
    /**
     * Rebuilt on every tag tap and null before the first one, so a submit made before any tag is
     * tapped passes null.
     */
    private List<String> faultids;
    private String type;
    private String objId;
    private List<String> lb;
    private List<String> faultId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fault;
    }

    @Override
    protected void initInjector() {
        mPresenter=new FaultPresenter();
    }

    @Override
    protected void initView() {
        tvTitle.setText("故障报修");
        mPresenter.getFaultLb();
    }


    @OnClick({R.id.iv_back, R.id.rl_roomId, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_roomId:
                // Hides the keyboard using the title view's window token before the picker opens.
                hideKeyboard(tvTitle);
                type="2";
                // The object id for the room request is read from SPUtils under the key
                // "unvObjid".
                objId = SPUtils.getInstance().getString("unvObjid");
                // The room request is sent only when TimeUtils.isFastClick() returns true.
                if(TimeUtils.isFastClick()){
                    mPresenter.getFault(objId);
                }
                break;
            case R.id.bt_submit:
                try {
                    // The note is form-encoded as UTF-8 before upload, so spaces become "+" and
                    // non-ASCII text becomes %XX escapes.
                    String bzsm = URLEncoder.encode(etBzsm.getText().toString(), "utf-8");
                    // Only the room is checked; faultids and the note are sent as they stand.
                    if(!roomId.equals("")){
                        mPresenter.uploadFaulr(FaultActivity.this,SPUtils.getInstance().getString("openId"),roomId,faultids,bzsm);
                    }else {
                        ToastUtils.showShort("请选择故障设备");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    private void hideKeyboard(View v)
    {
        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if( imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Presenter callback for the room tree; each call rebuilds the lists and creates a new picker.
     */
    @Override
    public void setFault(Roompickerbean1 roompickerbean1) {
        initJsonData(roompickerbean1);
        showPickerView();
    }
    //整理三级联动数据
    private void initJsonData(Roompickerbean1 roompickerbean1) {
        options1Items = roompickerbean1.getList();
        options2Items.clear();
        options3Items.clear();
        for (Roompickerbean1.ListBeanXX listX : options1Items) {
            ArrayList<Roompickerbean1.ListBeanXX.ListBeanX> listBeanList = new ArrayList<>();
            ArrayList<ArrayList<Roompickerbean1.ListBeanXX.ListBeanX.ListBean>> _listBeanList = new ArrayList<>();
            for (Roompickerbean1.ListBeanXX.ListBeanX list : listX.getList()) {
                listBeanList.add(list);
                ArrayList<Roompickerbean1.ListBeanXX.ListBeanX.ListBean> listBeanList_list = new ArrayList<>();
                for (Roompickerbean1.ListBeanXX.ListBeanX.ListBean l1 : list.getList()) {
                    listBeanList_list.add(l1);
                }
                _listBeanList.add(listBeanList_list);
            }
            options2Items.add(listBeanList);
            options3Items.add(_listBeanList);
        }
    }
    //显示三级联动
    private void showPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(FaultActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(option2).getPickerViewText()
                        + "-" + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                // The picker code of the third-level entry becomes roomId, while the label joins
                // the three level texts with "-".
                roomId = options3Items.get(options1).get(option2).get(options3).getPickerViewCode();
                tvRoomId.setText(tx);
                pvOptions.dismiss();
            }
        })
                .setLayoutRes(R.layout.pickerview_options_usex, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button tvSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                        // Submit passes the current wheel positions on through returnData; cancel
                        // only dismisses, so roomId and the label stay as they were.
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        // The three lists must share the indexing built in initJsonData for the levels to line up.
        pvOptions.setPicker(options1Items, options2Items, options3Items);

        pvOptions.show();
    }


    @Override
    public void setFaultLb(FaultBean faultBean) {
        lb = new ArrayList<>();
        faultId = new ArrayList<>();
        for (FaultBean.ObjBean objBean:faultBean.getObj()){
            lb.add(objBean.getGzlxmc());
            faultId.add(objBean.getObjId());
        }
        setFault(lb,faultId);
    }

    private void setFault(List<String> data, final List<String> faultId) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayout.setAdapter(new TagAdapter<String>(data){

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.fault_tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The whole selection is read again on each tap, e.g. tags 0 and 2 selected gives
                // faultids [faultId.get(0), faultId.get(2)], in the set's iteration order.
                selectedList = mFlowLayout.getSelectedList();
                faultids = new ArrayList<String>();
                for (Integer integer : selectedList){
                    faultids.add(faultId.get(integer));
                }
                return true;
            }
        });
        // The select listener has an empty body; fault ids are gathered only in the tag click
        // listener.
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener()
        {
            @Override
            public void onSelected(Set<Integer> selectPosSet)
            {
            }
        });

    }
}
