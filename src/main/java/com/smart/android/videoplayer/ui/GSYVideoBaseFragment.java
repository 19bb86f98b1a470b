/*
 * Base fragment that ties a GSY video player view to orientation handling and the fragment
 * lifecycle. Subclasses supply the player, the option builder and the rotation policy.
 * initVideoWithBuilder first runs initVideo, which sets global player options and creates a
 * disabled OrientationUtils. It then builds the player with a callback that enables rotation once
 * playback is prepared and calls onVideoStarted. The lifecycle overrides forward pause, resume and
 * destroy to GSYVideoManager and the orientation helper. handleBackPress closes full screen before
 * it finishes the activity.
 */
package com.smart.android.videoplayer.ui;

import androidx.fragment.app.Fragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public abstract class GSYVideoBaseFragment<T extends GSYBaseVideoPlayer> extends Fragment {

    /**
     * Null until initVideo runs, so the lifecycle and callback code checks it first;
     * toggleOrientation expects initVideo to have run.
     */
    protected OrientationUtils orientationUtils;
    protected boolean isPaused;
    /**
     * Set only in onPrepared. It gates releaseAllVideos in onDestroy and position saving in
     * SuperVideoFragment.onPause.
     */
    protected boolean isVideoStarted;

    // RTSP over TCP, no DNS cache, no packet buffering, drop frames when lagging
    private void initPlayerOptions(){
        List<VideoOptionModel> videoOptionModels = new ArrayList<>();
        videoOptionModels.add(new VideoOptionModel(1, "rtsp_transport", "tcp"));
        videoOptionModels.add(new VideoOptionModel(1, "dns_cache_clear", 1));
        videoOptionModels.add(new VideoOptionModel(1, "dns_cache_timeout", -1));
        videoOptionModels.add(new VideoOptionModel(4, "packet-buffering", 0));
        videoOptionModels.add(new VideoOptionModel(4, "framedrop", 1));
        // The list is set on the shared GSYVideoManager instance, so these options apply to every
        // player that uses that manager, not only this fragment.
        GSYVideoManager.instance().setOptionModelList(videoOptionModels);
    }
    /**
     * Opens the player's full-screen window and returns the new full-screen player;
     * SuperVideoFragment.setupPlayer casts it and reapplies its settings.
     */
    protected GSYBaseVideoPlayer startFullscreen(){
        return getPlayer().startWindowFullscreen(getActivity(), isShowActionBar(), isShowStatusBar());
    }
    public abstract void setupPlayer();

    public abstract boolean isAutoRotate();

    public boolean isShowActionBar(){
        return true;
    }

    public boolean isShowStatusBar(){
        return true;
    }

    public boolean isLockLand(){
        return false;
    }

    public abstract GSYVideoOptionBuilder getVideoOptionBuilder();

    public abstract T getPlayer();

    /**
     * The orientation helper is created disabled. It is enabled only when playback starts, in
     * onPrepared.
     */
    public void initVideo(){
        initPlayerOptions();
        orientationUtils = new OrientationUtils(getActivity(), getPlayer());
        orientationUtils.setEnable(false);
        if (getPlayer().getFullscreenButton() != null){
            // A full-screen button click first toggles orientation, then calls setupPlayer, which
            // in SuperVideoFragment opens the full-screen window.
            getPlayer().getFullscreenButton().setOnClickListener(v -> {
                toggleOrientation();
                setupPlayer();
            });
        }
    }

    /**
     * getPlayer must already return the view, because initVideo builds the orientation helper
     * from it.
     */
    public void initVideoWithBuilder(){
        initVideo();
        getVideoOptionBuilder()
                .setVideoAllCallBack(new GSYSampleCallBack(){
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        if (orientationUtils != null) {
                            // When full screen closes, the helper is asked to return the screen to
                            // portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Guards against the start callback firing before initVideo has created
                        // orientationUtils.
                        if (orientationUtils == null) {
                            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
                        }
                        // Rotation follows the sensor only if the subclass asks for auto rotation
                        // and landscape is not locked. With the default isLockLand of false, it
                        // follows isAutoRotate alone.
                        orientationUtils.setEnable(isAutoRotate() && !isLockLand());
                        isVideoStarted = true;
                        onVideoStarted();
                    }
                })
                .build(getPlayer());
    }

    public void onVideoStarted(){}

    public void handleBackPress(){
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // backFromWindowFull returns true when it closed a full-screen window; in that case the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return;
        }
        getActivity().finish();
    }

    public void toggleOrientation(){
        // A click-driven rotation happens only when getIsLand does not report 1; otherwise the
        // call does nothing.
        if (orientationUtils.getIsLand() != 1) {
            orientationUtils.resolveByClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseAllVideos runs only once playback has started.
        if (isVideoStarted){
            GSYVideoManager.releaseAllVideos();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared manager's playback whenever any fragment of this type pauses.
        GSYVideoManager.onPause();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(true);
        }
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationUtils != null) {
            orientationUtils.setIsPause(false);
        }
        isPaused = false;
    }

    public void onPrepareHook(){

    }

    public void onStartHook(){

    }
}
