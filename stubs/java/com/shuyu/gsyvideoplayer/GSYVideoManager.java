package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (see video.base.GSYBaseVideoPlayer): the one
 * android.media.MediaPlayer of the app and the player view it reports to. The option list is kept
 * but MediaPlayer takes no such options.
 */
public class GSYVideoManager {

    private static GSYVideoManager instance;

    private final List<VideoOptionModel> optionModelList = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * One listener only; the library's manager also keeps a last listener for the switch between
     * the small and the full-screen player, which this stub lacks.
     */
    private GSYBaseVideoPlayer listener;
    private Surface surface;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList.clear();
        if (optionModelList != null) {
            this.optionModelList.addAll(optionModelList);
        }
    }

    /**
     * Leaves the full screen of the context's activity.
     *
     * @return false when no player is in full screen there
     */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer full = GSYBaseVideoPlayer.getFullscreenPlayer(context);
        if (full == null) {
            return false;
        }
        full.quitFullscreen();
        return true;
    }

    public static void onPause() {
        GSYBaseVideoPlayer player = instance().listener;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYBaseVideoPlayer player = manager.listener;
        manager.release();
        if (player != null) {
            player.onVideoReset();
        }
    }

    /**
     * Loads url into a new MediaPlayer for player; it starts in player.onVideoPrepared.
     */
    public void prepare(Context context, String url, GSYBaseVideoPlayer player) throws Exception {
        // Runs on the caller's thread and throws setDataSource failures to the caller; the
        // library's manager prepares its player on a handler thread and reports failures through
        // the error callback.
        release();
        listener = player;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(m -> {
            if (m == mediaPlayer && listener != null) {
                listener.onVideoPrepared();
            }
        });
        mp.setOnCompletionListener(m -> {
            if (m == mediaPlayer && listener != null) {
                listener.onVideoCompletion();
            }
        });
        mp.setOnErrorListener((m, what, extra) -> {
            if (m == mediaPlayer && listener != null) {
                listener.onVideoError(what, extra);
            }
            return true;
        });
        mp.setOnBufferingUpdateListener((m, percent) -> {
            if (m == mediaPlayer && listener != null) {
                listener.onBufferingUpdate(percent);
            }
        });
        if (url.startsWith("content:") || url.startsWith("android.resource:")) {
            mp.setDataSource(context, Uri.parse(url));
        } else {
            mp.setDataSource(url);
        }
        if (surface != null) {
            mp.setSurface(surface);
        }
        mp.prepareAsync();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public GSYBaseVideoPlayer getListener() {
        return listener;
    }

    /**
     * The player view that gets the MediaPlayer's events (changes when full screen starts or ends).
     */
    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
    }
}
