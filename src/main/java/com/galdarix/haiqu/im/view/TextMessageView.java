/*
 * Text chat bubble built on MessageViewBase. The constructor picks the chat_item_left and
 * chat_item_right layouts, loadLayoutResouce inflates through the base and then initView finds the
 * error icon, progress bar and ChatMsgView. initView puts one 16sp TextView inside the
 * ChatMsgView, colored by side, which setMesContent fills. messageState toggles the error icon and
 * the progress bar.
 */
package com.galdarix.haiqu.im.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.im.message.Message;

public class TextMessageView extends MessageViewBase implements View.OnClickListener {
    private Context mContext;
    private ImageView ivSendError;
    private ProgressBar progressBar;
    private ChatMsgView chat_msg_pc;
    private TextView textView;

    public TextMessageView(@NonNull Context context) {
        // With no type given, the bubble defaults to the right side.
        this(context, RIGHT);
    }

    public TextMessageView(@NonNull Context context, int type) {
        super(context, type);
        this.mContext = context;
        // Both ids are set in the constructor so the base class has them when loadLayoutResouce
        // inflates.
        setLeftLayoutResourceId(R.layout.chat_item_left);
        setRightLayoutResourceId(R.layout.chat_item_right);
    }

    @Override
    public void loadLayoutResouce() {
        // super must run first: initView looks up views that exist only after the base has
        // inflated the layout.
        super.loadLayoutResouce();
        initView();
    }

    @Override
    public void setMesContent(String content) {
        textView.setText(content);
    }

    @Override
    public void messageState(Message.State state) {
        // A null state throws a NullPointerException from the enum switch.
        switch (state) {
            case Sending:
                ivSendError.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                break;
            case Falure:
                ivSendError.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                break;
            // Any state other than Sending or Falure hides both indicators.
            default:
                ivSendError.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                break;
        }
    }

    /***
     * 初始化view 加载布局资源
     */
    private void initView() {
        ivSendError = findViewById(R.id.send_error);
        progressBar = findViewById(R.id.progress_load);
        chat_msg_pc = findViewById(R.id.chat_msg);
        chat_msg_pc.setOnClickListener(this);
        // The color is stored on the ChatMsgView before the TextView is made, because the TextView
        // reads it back: black on the left, white on the right.
        if (mType == LEFT) {
            chat_msg_pc.setTextViewColor(Color.BLACK);
        } else {
            chat_msg_pc.setTextViewColor(Color.WHITE);
        }
        chat_msg_pc.setGrivate(1);
        // Removing the existing children leaves the single TextView below as the only content.
        chat_msg_pc.removeAllViews();
        textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(chat_msg_pc.getTextViewColor());
        chat_msg_pc.addView(textView);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Clicks on the message area are only reported to analytics; this branch does nothing
            // more.
            case R.id.chat_msg:
                break;
        }

    }
}
