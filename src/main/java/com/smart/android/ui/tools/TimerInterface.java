package com.smart.android.ui.tools;

import android.os.CountDownTimer;

/**
 * Countdown hooks. onCountdownTick gets the whole seconds left, and reset runs when the countdown
 * ends or is stopped.
 */
public interface TimerInterface {
    void clear();

    void startTimer();

    void stopTimer();

    void onCountdownTick(int second);

    void reset();

    CountDownTimer createTimer();
    /**
     * 请重写这个函数，返回你想要的倒数计时时长。单位：毫秒，例如：6000表示6秒钟
     */
    int getDuration();
}
