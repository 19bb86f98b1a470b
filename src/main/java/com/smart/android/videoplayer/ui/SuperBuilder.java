/*
 * Serializable bundle of per-video settings. It passes through intent extras and fragment
 * arguments to SuperVideoFragment, and each setter returns this for chaining. The fragment uses
 * startTime once as a resume position and then zeroes it. A nextId above zero makes the player
 * offer its next button.
 */
package com.smart.android.videoplayer.ui;

import java.io.Serializable;

public class SuperBuilder implements Serializable {
    /**
     * Handed to SuperVideoPlayer.setSeekTime. A value of 1000 or less neither seeks nor shows the
     * resume tip.
     */
    public long startTime;
    public long nextId;
    public String title;
    public String url;
    public String imageUrl;
    public boolean isAutoPlay;
    /**
     * When true, the fragment shows the player's back button and makes it finish the activity.
     */
    public boolean showBack;
    /**
     * Defaults to true. When false, the fragment disables both the progress bar and drag seeking
     * on the player.
     */
    public boolean canSpeed = true;

    public SuperBuilder() {
    }

    public SuperBuilder setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    public SuperBuilder setCanSpeed(boolean canSpeed) {
        this.canSpeed = canSpeed;
        return this;
    }

    public SuperBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SuperBuilder setNextId(long nextId) {
        this.nextId = nextId;
        return this;
    }

    public SuperBuilder setShowBack(boolean showBack) {
        this.showBack = showBack;
        return this;
    }

    public SuperBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public SuperBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SuperBuilder setUrl(String url) {
        this.url = url;
        return this;
    }
}
