/*
 * Carries width, height, duration and percent as ints for an image; it extends no base class, and
 * every field is 0 until set.
 */
package com.pelvatec.patriarch.net.model;

public class ImageParamModel {
    private int duration;
    private int height;
    private int percent;
    private int width;

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getPercent() {
        return percent;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * No range check is made: any int, including negatives or values above 100, is stored.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
