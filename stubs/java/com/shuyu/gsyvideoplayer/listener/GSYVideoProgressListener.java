package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoProgressListener (see video.base.GSYBaseVideoPlayer): told
 * twice a second while playing; progress and secProgress (buffered) are percent, the times ms.
 */
public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
