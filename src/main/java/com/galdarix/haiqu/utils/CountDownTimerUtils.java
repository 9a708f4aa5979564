/*
 * Counts down on a verification-code button's TextView. While the timer runs, the view is not
 * clickable and shows the remaining seconds in the countdown colour. When it ends, the prompt
 * text, the primary-dark colour and clickability come back. Ticks and the finish callback come
 * from CountDownTimer, which starts only when start() is called.
 */
package com.galdarix.haiqu.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.galdarix.haiqu.R;

/**
 * 验证码倒计时
 **/
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    private Context context;

    public CountDownTimerUtils(Context context,TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Seconds are floored, so 59,400 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新发送");
        mTextView.setTextColor(context.getResources().getColor(R.color.countdown));
        SpannableString groupCountStr=new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.countdown));
        // The span covers the first two characters, which are both digits only while two digits
        // remain; with 9 seconds left it covers "9秒".
        groupCountStr.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(groupCountStr);
    }

    @Override
    public void onFinish() {
        // Restores the colour and clickability that onTick changed, so the user can request
        // another code.
        mTextView.setText("重新获取验证码");
        mTextView.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        mTextView.setClickable(true);
    }
}
