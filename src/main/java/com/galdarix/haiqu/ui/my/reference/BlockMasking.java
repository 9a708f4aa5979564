package com.galdarix.haiqu.ui.my.reference;

import android.content.Context;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

/**
 * A mask that blocks the screen with a spinner and a message until dismissed; back does not close it.
 */
public class BlockMasking extends SpotsDialog {

    private final TextView mMessage;

    public BlockMasking(Context context) {
        super(context);
        setCancelable(false);
        mMessage = findViewById(R.id.widget_spots_message);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
