/*
 * Holds one track section's two colour ints; the setters let the pair change after construction.
 */
package com.smart.android.widget.seekbar.snippet;

import androidx.annotation.ColorInt;

/**
 * The track colour of one section: selected (left of the thumb) and normal.
 */
public class SnippetColor {

    @ColorInt
    private int selectedColor;
    @ColorInt
    private int normalColor;

    public SnippetColor(@ColorInt int selectedColor, @ColorInt int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
    }
}
