/*
 * Keeps one CountDownTimer per activity plus a running flag that subclasses read. startTimer
 * creates the timer lazily, drops any pending delayed clear and starts it. Each tick passes whole
 * seconds to onCountdownTick; finishing calls reset and clears running. clear tears the timer down
 * one second later, and onDestroy cancels both the timer and any pending teardown.
 */
package com.pelvatec.patriarch.ui.base.Tools;

import android.os.CountDownTimer;
import android.os.Handler;

import com.smart.android.ui.BaseActivity;

public abstract class TimerActivity extends BaseActivity implements TimerInterface {
    private static final int DEFAULT_TIMEOUT_MS = 60000;
    protected CountDownTimer countdownTimer;
    private boolean running = false;
    private final Handler clearHandler = new Handler();

    public boolean isRunning() {
        return running;
    }

    @Override
    public void clear() {
        // onFinish runs before the timer is dropped, so reset and the running flag update still
        // happen.
        clearHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(countdownTimer != null) {
                    countdownTimer.onFinish();
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
            }

        }, 1000);
    }

    @Override
    public void startTimer() {
        clearHandler.removeCallbacksAndMessages(null);
        // The same instance is reused, and calling start on it again restarts the full countdown.
        if(countdownTimer == null) {
            countdownTimer = createCountDownTimer();
        }
        countdownTimer.start();
        running = true;
    }

    @Override
    public void finishCountdown() {
        if(countdownTimer != null) {
            // Calls onFinish directly: the button resets, running clears and the timer is
            // cancelled but kept for reuse.
            countdownTimer.onFinish();
        }
    }

    @Override
    public CountDownTimer createCountDownTimer() {
        if(countdownTimer != null) {
            return countdownTimer;
        }
        // Uses 60000 ms when a subclass returns zero or less.
        int restMs = getTimeoutMs() > 0 ? getTimeoutMs() : DEFAULT_TIMEOUT_MS;
        return new CountDownTimer(restMs, 1000) {

            @Override
            public void onFinish() {
                reset();
                running = false;
                cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates to whole seconds, e.g. 45500 ms left gives 45.
                int currentMillisInFuture = (int)(millisUntilFinished/1000);
                onCountdownTick(currentMillisInFuture);
            }
        };
    }

    @Override
    public int getTimeoutMs() {
        return DEFAULT_TIMEOUT_MS;
    }

    @Override
    protected void onDestroy() {
        clearHandler.removeCallbacksAndMessages(null);
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        running = false;
        super.onDestroy();
    }

}
