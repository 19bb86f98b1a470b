/*
 * Holds one drawable resource id that SnippetSeekBar loads as the thumb image for one section.
 */
package com.smart.android.widget.seekbar.snippet;

public class Thumb {
    private int colorRes;

    public Thumb(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

}
