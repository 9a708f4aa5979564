package com.galdarix.haiqu.ui.my.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "get code" button: while it runs the button is disabled and shows the seconds
 * left in the countdown colour; at the end it is enabled again with its text and colour as before.
 */
public class CountDownUtil {

    private TextView mTextView;
    private long mCountDownMillis = 60000;
    private int mEnableColorRes;
    private int mCountDownColorRes;
    private boolean mColorSet;
    private CountDownTimer mTimer;

    public CountDownUtil(TextView textView) {
        this.mTextView = textView;
    }

    public CountDownUtil setCountDownMillis(long millis) {
        this.mCountDownMillis = millis;
        return this;
    }

    /**
     * enableColorRes: the button's colour when it can be tapped; countDownColorRes: while counting.
     */
    public CountDownUtil setCountDownColor(int enableColorRes, int countDownColorRes) {
        this.mEnableColorRes = enableColorRes;
        this.mCountDownColorRes = countDownColorRes;
        this.mColorSet = true;
        return this;
    }

    public void start() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        final CharSequence originalText = mTextView.getText();
        mTextView.setEnabled(false);
        if (mColorSet) {
            mTextView.setTextColor(mTextView.getResources().getColor(mCountDownColorRes));
        }
        mTimer = new CountDownTimer(mCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextView.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                mTextView.setEnabled(true);
                mTextView.setText(originalText);
                if (mColorSet) {
                    mTextView.setTextColor(mTextView.getResources().getColor(mEnableColorRes));
                }
            }
        };
        mTimer.start();
    }
}
