/*
 * Countdown operations that TimerActivity implements, plus the tick and reset callbacks
 * BaseVCodeActivity fills in.
 */
package com.pelvatec.patriarch.ui.base.Tools;

import android.os.CountDownTimer;

public interface TimerInterface {

    void clear();

    void startTimer();

    void finishCountdown();

    CountDownTimer createCountDownTimer();

    void onCountdownTick(int currentMillisInFuture);

    int getTimeoutMs();

    void reset();
}
