/*
 * Screen titled "餐饮" built from activity_foods. Clicking iv_back finishes it, and it has no other
 * behaviour.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;

public class FoodsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_foods;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

        tvTitle.setText("餐饮");

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back reaches this method, so every other id is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
