package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's GSYSampleCallBack (see video.base.GSYBaseVideoPlayer): a player's
 * events, each doing nothing until overridden. objects holds the title and the player.
 */
public class GSYSampleCallBack {

    /**
     * The video is ready and starts playing.
     */
    public void onPrepared(String url, Object... objects) {
    }

    /**
     * The player left full screen.
     */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
