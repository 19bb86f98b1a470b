/*
 * Activity base that runs a countdown ticking once a second through a single CountDownTimer,
 * created on first use and reused by later startTimer calls. Each tick passes the whole seconds
 * left to onCountdownTick. Finishing or stopping runs reset, clears running and cancels the timer.
 * clear drops the timer after a delay unless a new start came first, and onDestroy cancels it.
 */
package com.smart.android.ui.tools;

import android.os.CountDownTimer;
import android.os.Handler;

import com.smart.android.ui.BaseActivity;

public abstract class TimerActivity extends BaseActivity implements TimerInterface {

    private static final int DEFAULT_DURATION = 60 * 1000;
    private static final int DEFAULT_DELAY = 10 * 1000;
    protected CountDownTimer countDownTimer;
    private boolean running = false;
    /**
     * Counts startTimer calls, so a delayed clear can tell whether the timer was started again in
     * the meantime.
     */
    private int startCount = 0;

    public boolean isRunning() {
        return running;
    }

    /**
     * The Handler binds to the calling thread's looper. One second later, unless startTimer ran in
     * the meantime, it finishes, cancels and drops the timer, so the next startTimer builds a new one.
     */
    @Override
    public void clear() {
        final int startsAtClear = startCount;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDownTimer != null && startCount == startsAtClear) {
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }, 1000);
    }

    @Override
    public void startTimer() {
        if (countDownTimer == null) {
            countDownTimer = createTimer();
        }
        startCount++;
        // Starting the same timer again restarts its countdown from the full duration.
        countDownTimer.start();
        running = true;
    }

    @Override
    public void stopTimer() {
        if (countDownTimer != null) {
            // Stops only through onFinish, which runs reset and cancels the timer but keeps it for
            // the next startTimer.
            countDownTimer.onFinish();
        }
    }

    @Override
    public CountDownTimer createTimer() {
        if (countDownTimer != null) {
            return countDownTimer;
        }
        // getDuration is in milliseconds; zero or less falls back to 60000, which is 60 seconds.
        int duration = getDuration() > 0 ? getDuration() : DEFAULT_DURATION;
        CountDownTimer myCountDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onFinish() {
                reset();
                running = false;
                this.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down: 59500 ms left reports 59.
                onCountdownTick((int)(millisUntilFinished / 1000));
            }
        };
        return myCountDownTimer;
    }

    @Override
    public int getDuration() {
        return DEFAULT_DURATION;
    }

    @Override
    protected void onDestroy() {
        // A pending clear finds no timer afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
