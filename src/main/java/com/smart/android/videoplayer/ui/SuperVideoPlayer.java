/*
 * Extends the standard GSY player with a resume-position tip, a next button shown after playback
 * ends, and a switch that blocks seeking. init looks up the extra views in video_layout_super and
 * wires their clicks. setNextVisible and onAutoCompletion decide when the next button appears, and
 * startButtonLogic and resolveNormalVideoShow hide it. setSeekTime schedules a seek at start and
 * shows the tip. progressEnabled turns off both the progress bar and horizontal drag seeking in
 * touchSurfaceMove.
 */
package com.smart.android.videoplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.smart.android.videoplayer.R;

public class SuperVideoPlayer extends StandardGSYVideoPlayer {
    private LinearLayout recordTimeLayout;
    private TextView timeInfoView;
    private TextView nextView;
    private OnClickNextListener nextListener;
    /**
     * Records only whether the next button may appear. The view itself is shown only in the
     * auto-complete state.
     */
    private boolean nextVisible;
    /**
     * Starts false, so drag seeking stays blocked until setProgressEnabled(true) is called, even
     * though init enables the bar based on isTouchWiget.
     */
    private boolean progressEnabled;

    public SuperVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SuperVideoPlayer(Context context) {
        super(context);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressEnabled(boolean enabled){
        mProgressBar.setEnabled(enabled);
        progressEnabled = enabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_super;
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // The resume tip is hidden together with the other controls whenever the base class hides
        // its widgets.
        if (recordTimeLayout != null && recordTimeLayout.getVisibility() == View.VISIBLE) {
            recordTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        recordTimeLayout = findViewById(R.id.llrecordtime);
        timeInfoView = findViewById(R.id.tvtimeinfo);
        nextView = findViewById(R.id.tv_next);
        nextView.setOnClickListener(v -> {
            if (nextListener != null) {
                nextListener.onClickNext();
            }
        });
        findViewById(R.id.ivtimeclose).setOnClickListener(v -> recordTimeLayout.setVisibility(View.GONE));
        // Replay restarts playback through startPlayLogic and then hides the tip.
        findViewById(R.id.tvtimereplay).setOnClickListener(v -> {
            startPlayLogic();
            recordTimeLayout.setVisibility(View.GONE);

        });
        mProgressBar.setEnabled(isTouchWiget());

    }

    @Override
    protected void startButtonLogic() {
        super.startButtonLogic();
        // Starting or toggling playback always hides the next button.
        nextView.setVisibility(View.GONE);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (nextVisible) {
            nextView.setVisibility(View.VISIBLE);
        } else {
            nextView.setVisibility(View.GONE);
        }
        // The resume tip is hidden once the video ends.
        recordTimeLayout.setVisibility(View.GONE);
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The cast expects the full-screen player to be a SuperVideoPlayer. Its dialogs are
        // dismissed before super moves playback back to the normal view.
        SuperVideoPlayer videoPlayer = (SuperVideoPlayer) gsyVideoPlayer;
        videoPlayer.dismissProgressDialog();
        videoPlayer.dismissVolumeDialog();
        videoPlayer.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // After full screen closes, a finished video shows the next button again if it is allowed;
        // any other state hides it.
        if (getCurrentState() == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
            if (nextVisible){
                nextView.setVisibility(View.VISIBLE);
            }
        } else {
            nextView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isIfCurrentIsFullscreen()) {
            // Outside full screen, the parent is told not to intercept touches, so scrolling
            // containers do not take the player's gestures.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNextListener(OnClickNextListener nextListener) {
        this.nextListener = nextListener;
    }

    public interface OnClickNextListener {
        void onClickNext();
    }

    public void setNextVisible(boolean visible) {
        nextVisible = visible;
        // Passing false only clears the flag. A button already shown stays visible until
        // startButtonLogic or resolveNormalVideoShow hides it.
        if (nextVisible) {
            if (getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {
                nextView.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setSeekTime(long seekTime) {
        // Example: a value of 0 or less hides the tip and returns. A value of 500 skips
        // setSeekOnStart, and showSeekTip hides the tip. A value of 90000 schedules the seek and
        // shows the tip.
        if (seekTime <= 0) {
            recordTimeLayout.setVisibility(View.GONE);
            return;
        }

        if (seekTime > 1000) {
            setSeekOnStart(seekTime);
        }
        showSeekTip(seekTime);
    }

    private void showSeekTip(long seekTime){
        if (seekTime <= 1_000){
            recordTimeLayout.setVisibility(View.GONE);
        } else {
            recordTimeLayout.setVisibility(View.VISIBLE);
            // The time is cast to int, formatted by CommonUtil.stringForTime and appended to a
            // fixed text prefix.
            String timeString = "记忆你上次看到" + CommonUtil.stringForTime((int) seekTime);
            timeInfoView.setText(timeString);
        }
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // block seeking by drag when progress changes are disabled
        if (!progressEnabled){
            // Clearing mChangePosition before super runs stops the base class from treating a
            // horizontal drag as a seek.
            mChangePosition = false;
        }
        super.touchSurfaceMove(deltaX, deltaY, y);
    }
}
