/*
 * Of the callback events the library sends, only onPrepared and onQuitFullscreen reach
 * mVideoAllCallBack in this stub. Starting to prepare, clicks on start, pause, resume and the seek
 * bar, completion and errors notify no one. Code that waits for the library's onAutoComplete or
 * onPlayError therefore hears nothing under this stub.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, served by no registry), written from this
 * project's callers (com.smart.android.videoplayer.ui). The player view (StandardGSYVideoPlayer
 * over GSYVideoPlayer over this FrameLayout; the stand-in keeps all its work here) plays its URL
 * through the one android.media.MediaPlayer of GSYVideoManager: startPlayLogic (or the start
 * button) prepares and starts it, seeking once to setSeekOnStart's position; the start button
 * pauses and resumes; the GSYVideoProgressListener hears the progress twice a second; completion
 * calls onAutoCompletion; the callback of GSYVideoOptionBuilder hears onPrepared and
 * onQuitFullscreen. startWindowFullscreen puts a second player of the same class (made with the
 * constructor (Context, Boolean)) over the activity's content, and it takes over the playback
 * until its back or full-screen button, or GSYVideoManager.backFromWindowFull, hands it back
 * through resolveNormalVideoShow. A horizontal drag over the picture seeks (mChangePosition) and
 * shows the target time in a small dialog; a tap shows or hides the controls.
 *
 * The layout (getLayoutId of the subclass) may have these ids, looked up by name and each optional:
 * start (play/pause, selected while playing), surface_container (a ViewGroup for the picture),
 * thumb (a ViewGroup for the cover view, shown until playing), title (TextView), back, fullscreen,
 * progress (a SeekBar, 0..100), current and total (TextViews of the times), layout_top and
 * layout_bottom (the control bars hideAllWidget hides).
 *
 * Under Robolectric, the MediaPlayer shadow plays only what a test declared, e.g.
 * ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(60000, 0)); any
 * other URL ends in the error state.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * The library also has CURRENT_STATE_PLAYING_BUFFERING_START, 3, entered while the player
     * buffers; this stub has no such state and goes from preparing straight to playing.
     */
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final String FULLSCREEN_TAG = "GSYVideoPlayer.fullscreen";
    private static final int PROGRESS_INTERVAL = 500;
    private static final int HIDE_DELAY = 2500;

    protected SeekBar mProgressBar;
    protected boolean mChangePosition;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;

    private View mStartButton;
    private View mBackButton;
    private View mFullscreenButton;
    private View mTopContainer;
    private View mBottomContainer;
    private ViewGroup mThumbImageViewLayout;
    private TextView mTitleTextView;
    private TextView mCurrentTimeTextView;
    private TextView mTotalTimeTextView;
    private Surface mSurface;

    private String mUrl;
    private String mTitle;
    private GSYSampleCallBack mVideoAllCallBack;
    private GSYVideoProgressListener mProgressListener;
    private float mSeekRatio = 1;
    private long mSeekOnStart;
    private int mBufferPercent;
    private boolean mIsTouchWiget = true;
    private boolean mTouchingProgressBar;

    /** In a full-screen player: the player it came from, and what it changed on the window. */
    private GSYBaseVideoPlayer mNormalPlayer;
    private boolean mHidActionBar;
    private boolean mSetFullscreenFlag;

    private float mDownX;
    private float mDownY;
    private boolean mFirstMove;
    private int mDownPosition;
    private int mSeekTimePosition;
    private Dialog mProgressDialog;
    private TextView mProgressDialogText;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = this::updateProgress;
    private final Runnable mHideTask = this::hideAllWidget;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = find("start");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        View thumb = find("thumb");
        mThumbImageViewLayout = thumb instanceof ViewGroup ? (ViewGroup) thumb : null;
        View title = find("title");
        mTitleTextView = title instanceof TextView ? (TextView) title : null;
        View current = find("current");
        mCurrentTimeTextView = current instanceof TextView ? (TextView) current : null;
        View total = find("total");
        mTotalTimeTextView = total instanceof TextView ? (TextView) total : null;
        View progress = find("progress");
        mProgressBar = progress instanceof SeekBar ? (SeekBar) progress : null;

        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(v -> {
                if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                    clickStartIcon();
                }
            });
        }
        if (mIfCurrentIsFullscreen) {
            if (mBackButton != null) {
                mBackButton.setOnClickListener(v -> quitFullscreen());
            }
            if (mFullscreenButton != null) {
                mFullscreenButton.setOnClickListener(v -> quitFullscreen());
            }
        } else if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), true, true));
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = false;
                    seekTo((int) ((long) seekBar.getProgress() * getDuration() / 100));
                }
            });
        }
        View surface = find("surface_container");
        View touchTarget = surface != null ? surface : this;
        if (surface instanceof ViewGroup) {
            TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    mSurface = new Surface(texture);
                    if (GSYVideoManager.instance().getListener() == GSYBaseVideoPlayer.this) {
                        GSYVideoManager.instance().setSurface(mSurface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    mSurface = null;
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            ((ViewGroup) surface).addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        touchTarget.setOnTouchListener((v, event) -> onSurfaceTouch(event));
        updateUi();
    }

    private View find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    // ---------------------------------------------------------------- settings

    public void setUp(String url, String title) {
        if (GSYVideoManager.instance().getListener() == this) {
            GSYVideoManager.releaseAllVideos();
        }
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        updateUi();
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setSeekRatio(float seekRatio) {
        if (seekRatio > 0) {
            mSeekRatio = seekRatio;
        }
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * Where the next start begins (ms); used once.
     */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public boolean isTouchWiget() {
        return mIsTouchWiget;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    // ---------------------------------------------------------------- playback

    public void startPlayLogic() {
        prepareVideo();
    }

    /**
     * The start button in the normal, completed or error state.
     */
    protected void startButtonLogic() {
        // The library's standard player may first ask in a dialog before playing over mobile data;
        // this stub prepares at once.
        prepareVideo();
    }

    private void prepareVideo() {
        if (TextUtils.isEmpty(mUrl)) {
            onVideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        mCurrentState = CURRENT_STATE_PREPAREING;
        updateUi();
        try {
            GSYVideoManager.instance().prepare(getContext(), mUrl, this);
        } catch (Exception e) {
            Log.w("GSYVideoPlayer", "can't play " + mUrl, e);
            onVideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        if (mSurface != null) {
            GSYVideoManager.instance().setSurface(mSurface);
        }
    }

    private void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                startButtonLogic();
        }
    }

    public void onVideoPrepared() {
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        if (mCurrentState != CURRENT_STATE_PREPAREING || mp == null) {
            return;
        }
        mp.start();
        if (mSeekOnStart > 0) {
            mp.seekTo((int) mSeekOnStart);
            mSeekOnStart = 0;
        }
        mCurrentState = CURRENT_STATE_PLAYING;
        updateUi();
        mHandler.post(mProgressTask);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onVideoCompletion() {
        onAutoCompletion();
    }

    public void onAutoCompletion() {
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        mHandler.removeCallbacks(mProgressTask);
        int duration = getDuration();
        showProgress(100, mBufferPercent, duration, duration);
        updateUi();
    }

    public void onVideoError(int what, int extra) {
        Log.w("GSYVideoPlayer", "error " + what + "/" + extra + " playing " + mUrl);
        mCurrentState = CURRENT_STATE_ERROR;
        mHandler.removeCallbacks(mProgressTask);
        updateUi();
    }

    public void onVideoPause() {
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        // Only a playing video pauses here. The library also remembers a pause asked for while
        // preparing and keeps the video paused once it is ready, where this stub's onVideoPrepared
        // starts it anyway.
        if (mCurrentState == CURRENT_STATE_PLAYING && mp != null) {
            mp.pause();
            mCurrentState = CURRENT_STATE_PAUSE;
            mHandler.removeCallbacks(mProgressTask);
            updateUi();
        }
    }

    public void onVideoResume() {
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        if (mCurrentState == CURRENT_STATE_PAUSE && mp != null) {
            // The library's resume also seeks back to the position saved at pause; this stub just
            // restarts the player where it stands.
            mp.start();
            mCurrentState = CURRENT_STATE_PLAYING;
            mHandler.post(mProgressTask);
            updateUi();
        }
    }

    public void onVideoReset() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mHandler.removeCallbacks(mProgressTask);
        updateUi();
    }

    public void onBufferingUpdate(int percent) {
        mBufferPercent = percent;
    }

    private boolean isInPlayback() {
        return (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)
                && GSYVideoManager.instance().getMediaPlayer() != null;
    }

    public long getCurrentPositionWhenPlaying() {
        return isInPlayback() ? GSYVideoManager.instance().getMediaPlayer().getCurrentPosition() : 0;
    }

    private int getDuration() {
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        return mp != null && (isInPlayback() || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) ? mp.getDuration() : 0;
    }

    private void seekTo(int position) {
        if (isInPlayback()) {
            GSYVideoManager.instance().getMediaPlayer().seekTo(position);
        }
    }

    private void updateProgress() {
        if (!isInPlayback()) {
            return;
        }
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        int position = mp.getCurrentPosition();
        int duration = mp.getDuration();
        showProgress(duration > 0 ? (int) (position * 100L / duration) : 0, mBufferPercent, position, duration);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
        }
    }

    private void showProgress(int progress, int secProgress, int position, int duration) {
        if (mProgressBar != null && !mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        }
        if (mProgressListener != null) {
            mProgressListener.onProgress(progress, secProgress, position, duration);
        }
    }

    // ---------------------------------------------------------------- controls

    private void updateUi() {
        boolean playing = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(playing ? INVISIBLE : VISIBLE);
        }
        if (mStartButton != null) {
            mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
        }
        showAllWidget();
    }

    protected void hideAllWidget() {
        for (View view : new View[]{mTopContainer, mBottomContainer, mStartButton}) {
            if (view != null) {
                view.setVisibility(INVISIBLE);
            }
        }
    }

    private void showAllWidget() {
        for (View view : new View[]{mTopContainer, mBottomContainer, mStartButton}) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }
        mHandler.removeCallbacks(mHideTask);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mHandler.postDelayed(mHideTask, HIDE_DELAY);
        }
    }

    private boolean widgetsShown() {
        View shown = mBottomContainer != null ? mBottomContainer : mStartButton;
        return shown != null && shown.getVisibility() == VISIBLE;
    }

    private boolean onSurfaceTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mFirstMove = true;
                mChangePosition = false;
                mDownPosition = (int) getCurrentPositionWhenPlaying();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mFirstMove && (Math.abs(deltaX) > slop || Math.abs(deltaY) > slop)) {
                    mFirstMove = false;
                    mChangePosition = isTouchWiget() && isInPlayback() && Math.abs(deltaX) >= Math.abs(deltaY);
                }
                if (!mFirstMove) {
                    touchSurfaceMove(deltaX, deltaY, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dismissProgressDialog();
                if (mChangePosition) {
                    seekTo(mSeekTimePosition);
                } else if (mFirstMove && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (widgetsShown()) {
                        hideAllWidget();
                    } else {
                        showAllWidget();
                    }
                }
                mChangePosition = false;
                break;
            default:
        }
        return true;
    }

    /**
     * A drag over the picture: with mChangePosition set, seeks by deltaX.
     */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        if (!mChangePosition) {
            return;
        }
        int duration = getDuration();
        // Scales the drag by this view's width, where the library uses the screen's width. With a
        // 60000 ms video, ratio 1 and a 54 px drag, a 540 px view gives 54 * 60000 / 540 = 6000
        // ms; the library's 1080 px screen would give 3000 ms.
        int width = Math.max(getWidth(), 1);
        mSeekTimePosition = (int) Math.max(0, Math.min(duration, mDownPosition + deltaX * duration / (width * mSeekRatio)));
        showProgressDialog(mSeekTimePosition, duration);
    }

    private void showProgressDialog(int position, int duration) {
        Activity activity = scanForActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialogText = new TextView(activity);
            mProgressDialogText.setPadding(32, 24, 32, 24);
            mProgressDialog = new Dialog(activity);
            mProgressDialog.setContentView(mProgressDialogText);
        }
        mProgressDialogText.setText(CommonUtil.stringForTime(position) + " / " + CommonUtil.stringForTime(duration));
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The stand-in has no volume gesture, so there is no volume dialog to close.
     */
    protected void dismissVolumeDialog() {
    }

    /**
     * The stand-in has no brightness gesture, so there is no brightness dialog to close.
     */
    protected void dismissBrightnessDialog() {
    }

    // ---------------------------------------------------------------- full screen

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The full-screen player over the content of the context's activity, or null.
     */
    public static GSYBaseVideoPlayer getFullscreenPlayer(Context context) {
        Activity activity = scanForActivity(context);
        ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
        View view = content == null ? null : content.findViewWithTag(FULLSCREEN_TAG);
        return view instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) view : null;
    }

    /**
     * @param actionBar hide the activity's action bar while in full screen
     * @param statusBar hide the status bar while in full screen
     * @return the full-screen player, or null when there is no activity or it can't be made
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        GSYBaseVideoPlayer old = getFullscreenPlayer(activity);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            Log.w("GSYVideoPlayer", "can't make the full-screen player", e);
            return null;
        }
        full.setTag(FULLSCREEN_TAG);
        full.mNormalPlayer = this;
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mSetFullscreenFlag = true;
        }
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full.takeOver(this);
        return full;
    }

    /**
     * In a full-screen player: hands the playback back to the player it came from.
     */
    public void quitFullscreen() {
        ViewGroup parent = (ViewGroup) getParent();
        if (mNormalPlayer != null) {
            mNormalPlayer.resolveNormalVideoShow(this, parent, (GSYVideoPlayer) this);
        } else if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Takes the playback back from the full-screen player gsyVideoPlayer, whose view oldF leaves vp.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        GSYBaseVideoPlayer full = gsyVideoPlayer;
        full.mHandler.removeCallbacksAndMessages(null);
        full.dismissProgressDialog();
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        Activity activity = scanForActivity(getContext());
        if (activity != null) {
            if (full.mHidActionBar && activity instanceof AppCompatActivity
                    && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
            if (full.mSetFullscreenFlag) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        takeOver(full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /**
     * This player takes the video, its state and listeners from another one.
     */
    private void takeOver(GSYBaseVideoPlayer from) {
        from.mHandler.removeCallbacks(from.mProgressTask);
        mUrl = from.mUrl;
        mTitle = from.mTitle;
        if (mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
        mVideoAllCallBack = from.mVideoAllCallBack;
        mProgressListener = from.mProgressListener;
        mSeekRatio = from.mSeekRatio;
        mSeekOnStart = from.mSeekOnStart;
        mBufferPercent = from.mBufferPercent;
        mCurrentState = from.mCurrentState;
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getListener() == from) {
            manager.setListener(this);
            if (mSurface != null) {
                manager.setSurface(mSurface);
            }
        }
        updateUi();
        if (isInPlayback()) {
            mHandler.post(mProgressTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
    }
}
