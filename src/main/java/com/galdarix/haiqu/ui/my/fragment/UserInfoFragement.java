/*
 * Shows read-only profile details that are pushed in through updateUserInfo. It also shows an edit
 * link that opens InformationActivity, but only when the user id from its arguments matches the
 * logged-in id from CommonUtils. initInjector reads the id and initView sets the link's
 * visibility, so the check runs once each time the view is created.
 */
package com.galdarix.haiqu.ui.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseFragment;
import com.galdarix.haiqu.ui.my.activity.InformationActivity;
import com.galdarix.haiqu.ui.my.bean.UserInfoBean;
import com.galdarix.haiqu.utils.CommonUtils;

public class UserInfoFragement extends BaseFragment {

    @BindView(R.id.tv_school_num)
    TextView tvSchoolNum;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_update_info)
    TextView tvUpdateInfo;

    private String userId;

    /**
     * The id is passed through the arguments bundle, so it is still available when the fragment is
     * recreated and initInjector reads it again.
     */
    public static UserInfoFragement newInstance(String userId) {
        UserInfoFragement fragement = new UserInfoFragement();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        fragement.setArguments(bundle);
        return fragement;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initInjector() {
        if(getArguments() != null) {
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected void initView(View view) {
        if(isMySelf()) {
            tvUpdateInfo.setVisibility(View.VISIBLE);
        } else {
            tvUpdateInfo.setVisibility(View.GONE);
        }
    }

    @OnClick({ R.id.tv_update_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_info:
                startActivity(new Intent(getActivity(), InformationActivity.class));
                break;
        }
    }

    /**
     * Requires bound views and a non-null bean. It does not touch the edit link, whose visibility
     * depends only on the id.
     */
    public void updateUserInfo(UserInfoBean userInfoBean) {
        tvSchoolNum.setText(userInfoBean.getSNo());
        tvSchoolName.setText(userInfoBean.getUniv());
        // Example: a uSex of "0" shows 男, while "1", an empty string or null all show 女.
        tvSex.setText("0".equals(userInfoBean.getUSex())?"男":"女");
        tvRoom.setText(userInfoBean.getRoomName());
        tvAddress.setText(userInfoBean.getMyAddress());
    }

    /**
     * 是否是自己
     */
    private boolean isMySelf() {
        // An empty or null id is never treated as the logged-in user, so the edit link stays
        // hidden in that case.
        return !TextUtils.isEmpty(userId) && userId.equals(CommonUtils.getUserId());
    }
}
