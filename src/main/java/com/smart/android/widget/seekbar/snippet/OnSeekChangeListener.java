/*
 * Receives a touch start, each SeekParams update while seeking, and the touch end.
 */
package com.smart.android.widget.seekbar.snippet;

/**
 * Hears the seek bar move.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(SnippetSeekBar seekBar);

    void onStopTrackingTouch(SnippetSeekBar seekBar);
}
