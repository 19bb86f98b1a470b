package com.smart.android.widget.seekbar.snippet;

/**
 * Fills the thumbs of the track's sections, one slot each.
 */
public interface ThumbCollector {

    /**
     * @return whether the thumbs were set
     */
    boolean collectSectionTrackThumb(Thumb[] thumbs);
}
