/*
 * Concrete player fragment driven by a SuperBuilder stored in its arguments. onViewCreated finds
 * the SuperVideoPlayer, then readArguments passes the builder to applyBuilder. applyBuilder sets
 * up the back and next buttons, a near-end listener and seeking, builds the player through
 * initVideoWithBuilder, and starts playback if requested. getVideoOptionBuilder merges the
 * per-video builder with the global SuperVideoManager settings. onVideoStarted applies the resume
 * position once. Subclasses override the empty hooks for next clicks, near-end playback and saving
 * the position.
 */
package com.smart.android.videoplayer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.smart.android.utils.Logger;
import com.smart.android.videoplayer.R;
import com.smart.android.videoplayer.SuperVideoManager;

public class SuperVideoFragment extends GSYVideoBaseFragment<SuperVideoPlayer> {
    public static final String BUILDER_KEY = "SuperBuilder";
    /**
     * Null until applyBuilder runs. getVideoOptionBuilder, setupPlayer and onVideoStarted read it,
     * so they rely on the arguments having been applied.
     */
    protected SuperBuilder builder;
    private SuperVideoPlayer player;


    /**
     * Leaves the arguments unset, so readArguments skips applyBuilder.
     */
    public static SuperVideoFragment newInstance() {
        return new SuperVideoFragment();
    }

    public static SuperVideoFragment newInstanceWithBuilder(SuperBuilder builder) {
        SuperVideoFragment fragment = new SuperVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUILDER_KEY, builder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupPlayer() {
        // startFullscreen returns a separate full-screen player, so the settings made in
        // applyBuilder are applied to it again here.
        SuperVideoPlayer player = (SuperVideoPlayer) startFullscreen();
        if (player == null){
            return;
        }
        player.setProgressEnabled(builder.canSpeed);
        player.setNextVisible(builder.nextId > 0);
        player.setNextListener(this::onNextClicked);

    }

    @Override
    public GSYVideoOptionBuilder getVideoOptionBuilder() {
        GSYVideoOptionBuilder optionBuilder = new GSYVideoOptionBuilder();
        // A thumbnail view is made only for a non-empty URL. It is filled through the global
        // loader, and if no loader is set it stays empty but is still used as the thumbnail.
        if (!TextUtils.isEmpty(builder.imageUrl)) {
            ImageView imageView = new ImageView(getActivity());
            loadThumb(imageView, builder.imageUrl);
            optionBuilder.setThumbImageView(imageView);
        }
        // These are the fallbacks when no global VideoBuilder was set up. The animation is off
        // here, unlike VideoBuilder's own default of true.
        boolean mShowFullAnimation = false;
        boolean mCacheWithPlay = false;
        boolean mNeedLockFull = true;
        SuperVideoManager.VideoBuilder videoBuilder = SuperVideoManager.getBuilder();
        if (videoBuilder != null){
            mNeedLockFull = videoBuilder.mNeedLockFull;
            mCacheWithPlay = videoBuilder.mCacheWithPlay;
            mShowFullAnimation = videoBuilder.mShowFullAnimation;
        }
        // Automatic rotation and landscape lock are off in the GSY options; rotation goes through
        // the base fragment's OrientationUtils instead.
        return optionBuilder.setUrl(builder.url)
                .setCacheWithPlay(mCacheWithPlay)
                .setVideoTitle(builder.title)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(mShowFullAnimation)
                .setNeedLockFull(mNeedLockFull)
                .setSeekRatio(7);
    }

    @Override
    public void onVideoStarted() {
        super.onVideoStarted();
        // Zeroing startTime makes the resume seek happen once. A later onPrepared passes 0, which
        // only hides the tip.
        player.setSeekTime(builder.startTime);
        builder.startTime = 0;
    }

    protected int getLayoutResId() {
        return R.layout.fragment_base_video;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A positive layout id is inflated. Otherwise Fragment's own onCreateView supplies the
        // view.
        if (getLayoutResId() > 0){
            return inflater.inflate(getLayoutResId(), container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getClass().getName() + " -> onCreate()");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The player must be found before readArguments, because applyBuilder configures it and
        // initVideo builds the orientation helper from it.
        player = view.findViewById(R.id.supervideo);
        initView(view);
        readArguments(view);

    }

    protected void readArguments(View view) {
        if (getArguments() != null && getArguments().containsKey(BUILDER_KEY)) {
            SuperBuilder builder = (SuperBuilder) getArguments().getSerializable(BUILDER_KEY);
            applyBuilder(builder);
        }
    }

    protected void initView(View view){

    }

    @Override
    public void onPause() {
        super.onPause();
        if(isVideoStarted){
            // Runs only after playback has started. The position goes to savePlayPosition, which
            // does nothing here and is meant to be overridden.
            savePlayPosition(getPlayer().getCurrentPositionWhenPlaying());
        }
    }

    protected void savePlayPosition(long position){
    }

    protected void applyBuilder(SuperBuilder builder) {
        this.builder = builder;
        if (this.builder == null){
            this.builder = new SuperBuilder();
        }
        // This back button finishes the activity directly; it does not go through handleBackPress.
        if (this.builder.showBack) {
            player.getBackButton().setVisibility(View.VISIBLE);
            player.getBackButton().setOnClickListener(view -> getActivity().finish());
        } else {
            player.getBackButton().setVisibility(View.GONE);
        }
        player.setNextVisible(this.builder.nextId > 0);
        player.setNextListener(this::onNextClicked);

        player.setGSYVideoProgressListener(new GSYVideoProgressListener(){
            // A new listener is set on each applyBuilder call, so onPlayedNearEnd fires at most
            // once per call, the first time progress reaches 95.
            boolean notified;
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // fire once when playback reaches 95%
                if (progress >= 95 && !notified){
                    notified = true;
                    onPlayedNearEnd();
                }
            }
        });
        player.setProgressEnabled(this.builder.canSpeed);
        initVideoWithBuilder();
        // Playback starts only after initVideoWithBuilder has built the player with its URL.
        if (this.builder.isAutoPlay) {
            getPlayer().startPlayLogic();
        }
    }

    protected void onPlayedNearEnd(){

    }

    protected void onNextClicked(){

    }

    private void loadThumb(ImageView imageView, String imageUrl) {
        SuperVideoManager.VideoImagerLoader loader = SuperVideoManager.getImageLoader();
        // Without a global loader, nothing is loaded into the thumbnail view.
        if (loader != null) {
            loader.loadImage(getActivity(), imageUrl, imageView);
        }

    }

    @Override
    public SuperVideoPlayer getPlayer() {
        return player;
    }

    @Override
    public boolean isAutoRotate() {
        // Returning false keeps OrientationUtils disabled after onPrepared.
        return false;
    }

}
