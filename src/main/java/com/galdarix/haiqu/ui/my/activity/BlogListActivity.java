/*
 * Shows a list of posts for the user id passed in the starting intent, by hosting one
 * BlogListFragment in the frameLayout container. initView sets the title and places the fragment;
 * the back button finishes the activity.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.ui.my.fragment.BlogListFragment;

/*
 * Description: 博文列表
 */

public class BlogListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_blog_list;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("状态列表");
        // getStringExtra returns null when the intent has no userId extra, and that value goes to
        // the fragment unchanged.
        String userId = getIntent().getStringExtra("userId");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment already in the frameLayout container is reused; otherwise a new one is created and placed there.
        Fragment fragment = fragmentManager.findFragmentById(R.id.frameLayout);
        if (fragment == null) {
            fragment = BlogListFragment.newInstance(userId);
        }
        // The isAdded check keeps a reused fragment from being added a second time, which the
        // fragment manager rejects with an exception.
        if (!fragment.isAdded()) {
            transaction.add(R.id.frameLayout, fragment);
        }
        // show makes the fragment visible even if it had been hidden earlier.
        transaction.show(fragment);
        transaction.commit();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
