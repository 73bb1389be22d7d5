/*
 * Counts down 60 seconds in one-second ticks for an SMS send view. It pushes each remaining second
 * and its two-digit label, such as "05S", to the view, then signals the end.
 */
package com.bramerel.basic.module.utils;

import android.os.CountDownTimer;

import com.bramerel.basic.ISendSmsView;

import java.util.Locale;

/**
 * 短信倒计时器
 */

public class SMSCountDownTimer extends CountDownTimer {

    private ISendSmsView mView;

    /**
     * True before the first tick and after onFinish or finish, and false while ticks are arriving.
     */
    private boolean mIsFinish = true;

    public SMSCountDownTimer() {
        super(60000, 1000);
    }

    public void start(ISendSmsView view) {
        mView = view;
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mIsFinish = false;
        // Integer division floors the value, so 59400 ms left gives 59.
        int second = (int) (millisUntilFinished / 1000);
        String text = String.format(Locale.getDefault(), "%02dS", second);
        mView.onSmsCountDown(second, text);
    }

    @Override
    public void onFinish() {
        mIsFinish = true;
        mView.onSmsCountDownFinish();
        mView = null;
    }

    public void finish() {
        mIsFinish = true;
        cancel();
    }

    public boolean isFinish() {
        return mIsFinish;
    }
}
