package com.smart.android.widget.seekbar.snippet;

/**
 * Where the seek bar stands, handed to OnSeekChangeListener.onSeeking.
 */
public class SeekParams {

    public final SnippetSeekBar seekBar;
    public int progress;
    /** The tick the thumb is on, when the bar has more than two ticks. */
    public int thumbPosition;
    public boolean fromUser;

    public SeekParams(SnippetSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
