package com.galdarix.haiqu.ui.home.acticity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;

/**
 * QR scan page opened from the device search. Scanning needs the camera, so this is a titled page with back; the caller does not read a result.
 */
public class CaptureActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("扫一扫");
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
