/*
 * Runs onDelayClick at most once per 200 ms, dropping taps that arrive while an earlier accepted
 * tap still holds the lock.
 */
package com.smart.android.widget;

import android.view.View;

/**
 * 延迟点击事件，防止重复点击
 */
public abstract class DelayClickListener implements View.OnClickListener {

    private boolean enabled = true;

    @Override
    public void onClick(View v) {
        if(!enabled){
            return;
        }
        enabled = false;
        onDelayClick(v);
        // The runnable is posted to the view, so the flag is cleared on the UI thread 200 ms after
        // the accepted tap.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                enabled = true;
            }
        },200);
    }

    public abstract void onDelayClick(View view);
}
