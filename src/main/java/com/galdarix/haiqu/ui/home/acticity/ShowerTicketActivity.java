/*
 * Shows a screen with three tabs, each backed by a page from MyFragmentStatePagerAdapter that is
 * built from the same title array. initData relies on selectControl already existing, since the
 * indicator margins and divider padding are computed through it. Tabs and pager are linked in both
 * directions: a swipe updates the tab through TabLayoutOnPageChangeListener, and selecting a tab
 * moves the pager.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.home.adapter.MyFragmentStatePagerAdapter;
import com.galdarix.haiqu.widget.SelectControl;

public class ShowerTicketActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mViewPager1)
    ViewPager mViewPager1;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    private SelectControl selectControl;
    /**
     * Its length sets how many tabs are added, and the same array goes to the adapter, so tabs and
     * pages match in count and order.
     */
    private String[] tabTitle = {"可用", "已用", "过期"};

    @Override
    protected void initInjector() {
        selectControl = new SelectControl();
    }

    @Override
    protected void initView() {
        tvTitle.setText("洗澡券");
        initData();
    }

    private void initData() {
        for(int i = 0; i <tabTitle.length; i++){
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitle[i]));
        }
        mTabLayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.colorPrimary));//设置Tab文字默认颜色，默认选中颜色
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));//设置选项卡下标颜色
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);//设置选项卡的重力为填充

        selectControl.setIndicator(mTabLayout,20,20);//设置指示器左边距、右边距
        // Child 0 of a TabLayout is the LinearLayout that holds the tab views, so the divider
        // settings apply between the tabs.
        LinearLayout layout = ((LinearLayout) mTabLayout.getChildAt(0));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//设置选项卡分隔线
        layout.setDividerPadding(selectControl.dip2px(this, 0));//设置选项卡分隔线padding

        mViewPager1.setAdapter(new MyFragmentStatePagerAdapter(getSupportFragmentManager(), tabTitle));//为viewpage设置适配器
        mViewPager1.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // A limit of 3 is at least the page count minus one, so all three pages stay alive once
        // created.
        mViewPager1.setOffscreenPageLimit(3);

        //点击tab选中，viewpage也跟着改变
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position equals page index because both come from tabTitle in the same
                // order.
                mViewPager1.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shower_ticket;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is registered for this handler, so any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }
}
