/*
 * Shows a fixed page whose only behaviour is a header title and a back button that ends the
 * activity. initView dereferences tvTitle, so the ButterKnife binding must have filled it before
 * initView runs.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;

/**
 * Shopping tile of the home screen: a titled page with back.
 */
public class ShoppingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping;
    }

    /**
     * Nothing is set up here: the page creates no presenter and holds no data.
     */
    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("购物");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is bound to this handler, so every click it receives closes the page.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
