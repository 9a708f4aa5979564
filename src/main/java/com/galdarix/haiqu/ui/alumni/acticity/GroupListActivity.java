/*
 * Shows the activity_my_group layout and nothing else; initView reads the launching intent but
 * discards it.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;

public class GroupListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_group;
    }

    @Override
    protected void initInjector() {


    }

    @Override
    protected void initView() {
        getIntent();
    }
}
