/*
 * Screen titled "快捷支付" built from activity_fast. Its only action is closing itself when iv_back is
 * clicked.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;

public class FastActivity extends BaseActivity {


    @BindView(R.id.webview)
    ImageView webview;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * The layout id is returned here rather than inflated in this class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

        tvTitle.setText("快捷支付");

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is registered for this handler, so any other id falls through with no
        // effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();

                break;

        }
    }
}
