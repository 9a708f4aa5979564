package com.galdarix.haiqu.ui.my.reference;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.galdarix.haiqu.R;

/**
 * A mask that blocks the screen with a spinner and a message until dismissed; back does not close it.
 */
public class BlockMasking extends Dialog {

    private final TextView mMessage;

    public BlockMasking(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_spots_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        mMessage = findViewById(R.id.widget_spots_message);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
