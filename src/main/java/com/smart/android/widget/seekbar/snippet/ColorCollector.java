package com.smart.android.widget.seekbar.snippet;

/**
 * Fills the colours of the track's sections, one slot each.
 */
public interface ColorCollector {

    /**
     * @return whether the colours were set
     */
    boolean collectSectionTrackColor(SnippetColor[] colors);
}
