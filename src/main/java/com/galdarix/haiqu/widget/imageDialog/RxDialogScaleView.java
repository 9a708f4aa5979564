/*
 * A full-screen dialog whose only content is an ImageView. The constructor builds that view and
 * makes a tap on it dismiss the dialog. Either setter has Glide load a URL or a local file into
 * the view. show widens the window to fill the screen only after the base show has run.
 */
package com.galdarix.haiqu.widget.imageDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdarix.haiqu.R;

import java.io.File;

/**
 * Shows one picture (from a URL or a file) over the whole screen; a tap closes it.
 */
public class RxDialogScaleView extends Dialog {

    private final ImageView imageView;

    public RxDialogScaleView(Context context) {
        super(context, R.style.widget_Transferee);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
    }

    public void setImageUrl(String url) {
        // A later call on the same ImageView replaces the image that Glide loaded before.
        Glide.with(getContext()).load(url).into(imageView);
    }

    public void setImagePath(String path) {
        Glide.with(getContext()).load(new File(path)).into(imageView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The size is set after super.show(), on the window that is now displayed; getWindow can
        // return null, hence the check.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
