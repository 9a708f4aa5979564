package com.galdarix.haiqu.ui.my.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Turns a "get code" TextView into a countdown: while it runs the view is disabled and reads
 * "N秒后重新获取" in the counting colour; at the end its own text, colour and state come back.
 */
public class CountDownUtil {

    private final TextView mTextView;
    private long mCountDownMillis = 60000;
    private int mAvailableColorRes;
    private int mCountingColorRes;

    public CountDownUtil(TextView textView) {
        mTextView = textView;
    }

    public CountDownUtil setCountDownMillis(long millis) {
        mCountDownMillis = millis;
        return this;
    }

    /**
     * @param availableColorRes colour resource of the text when it can be tapped again
     * @param countingColorRes  colour resource of the text while counting down
     */
    public CountDownUtil setCountDownColor(int availableColorRes, int countingColorRes) {
        mAvailableColorRes = availableColorRes;
        mCountingColorRes = countingColorRes;
        return this;
    }

    public void start() {
        final CharSequence text = mTextView.getText();
        mTextView.setEnabled(false);
        if (mCountingColorRes != 0) {
            mTextView.setTextColor(mTextView.getResources().getColor(mCountingColorRes));
        }
        mTextView.setText(seconds(mCountDownMillis) + "秒后重新获取");
        new CountDownTimer(mCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextView.setText(seconds(millisUntilFinished) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                mTextView.setText(text);
                if (mAvailableColorRes != 0) {
                    mTextView.setTextColor(mTextView.getResources().getColor(mAvailableColorRes));
                }
                mTextView.setEnabled(true);
            }
        }.start();
    }

    private static long seconds(long millis) {
        return (millis + 999) / 1000;
    }
}
