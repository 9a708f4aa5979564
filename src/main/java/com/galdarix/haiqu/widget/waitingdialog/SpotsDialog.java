package com.galdarix.haiqu.widget.waitingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.galdarix.haiqu.R;

/**
 * 等待对话框: a small box with a spinning progress bar and "加载中...". Back cancels it, a touch
 * outside does not.
 */
public class SpotsDialog extends Dialog {

    public SpotsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_spots_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }
}
