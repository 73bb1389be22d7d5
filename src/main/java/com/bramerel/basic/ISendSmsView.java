package com.bramerel.basic;

/**
 * View that sends an SMS code and shows its countdown.
 */
public interface ISendSmsView {

    void onSmsCountDown(int second, String text);

    void onSmsCountDownFinish();

    void onSmsSuccess();

    void onSmsFailed(String msg);
}
