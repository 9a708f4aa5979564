/*
 * Lets the user pick a sharing scope from four rows and returns the choice to the caller. initView
 * reads the "accessRight" extra, defaulting to 0, and setImage marks the matching row with ic_tag
 * and the other rows with ic_not_tag. Tapping a row writes its code (0, 2, 3 or 4) and that row's
 * label text into the launching intent as "accessRight" and "permissions", sets RESULT_OK and
 * finishes. The back view finishes without setting a result.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;

public class PermissionsActivity extends BaseActivity {

    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.iv_0)
    ImageView iv0;

    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.iv_4)
    ImageView iv4;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The current scope code; only 0, 2, 3 and 4 are used, and no row has code 1.
     */
    private int accessRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permissions;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

        tvTitle.setText("分享范围");
        Intent intent = getIntent();
        accessRight = intent.getIntExtra("accessRight", 0);

        setImage(accessRight);

    }

    /**
     * A value outside 0, 2, 3 and 4, such as 1, matches no case, so the icons keep their layout
     * defaults.
     */
    private void setImage(int accessRight) {
        switch (accessRight) {
            case 0:
                iv0.setBackground(getResources().getDrawable(R.drawable.ic_tag));
                iv2.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                iv3.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                iv4.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                break;
            case 2:
                iv0.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                iv2.setBackground(getResources().getDrawable(R.drawable.ic_tag));
                iv3.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                iv4.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                break;
            case 3:
                iv0.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                iv2.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                iv3.setBackground(getResources().getDrawable(R.drawable.ic_tag));
                iv4.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                break;
            case 4:
                iv0.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                iv2.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                iv3.setBackground(getResources().getDrawable(R.drawable.ic_not_tag));
                iv4.setBackground(getResources().getDrawable(R.drawable.ic_tag));
                break;

        }
    }

    @OnClick({R.id.iv_back, R.id.ll_0, R.id.ll_2, R.id.ll_3, R.id.ll_4})
    public void onViewClicked(View view) {
        // The launching intent is reused as the result, so any extras the caller passed in come
        // back with it.
        Intent intent = getIntent();
        switch (view.getId()) {
            case R.id.iv_back:
                // No result is set here, so the caller receives the Activity default of
                // RESULT_CANCELED.
                finish();
                break;
            case R.id.ll_0:
                accessRight = 0;
                // The row's visible label is returned along with the code, so the caller can show
                // the scope without its own code-to-text mapping.
                String permissions = tv0.getText().toString();
                intent.putExtra("accessRight", accessRight);
                intent.putExtra("permissions", permissions);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_2:
                accessRight = 2;
                String permissions2 = tv2.getText().toString();
                intent.putExtra("accessRight", accessRight);
                intent.putExtra("permissions", permissions2);
                setResult(RESULT_OK, intent);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_3:
                accessRight = 3;
                String permissions3 = tv3.getText().toString();
                intent.putExtra("accessRight", accessRight);
                intent.putExtra("permissions", permissions3);
                setResult(RESULT_OK, intent);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_4:
                accessRight = 4;
                String permissions4 = tv4.getText().toString();
                intent.putExtra("accessRight", accessRight);
                intent.putExtra("permissions", permissions4);
                setResult(RESULT_OK, intent);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
