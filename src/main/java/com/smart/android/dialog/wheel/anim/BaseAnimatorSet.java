/*
 * Base for a one-shot view animation. playOn resets the view's transform, lets the subclass fill
 * the shared AnimatorSet in initAnimators, then applies duration, interpolator, start delay and
 * listener before starting it. The setters return this so they can be chained before playOn.
 */
package com.smart.android.dialog.wheel.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class BaseAnimatorSet {

    /**
     * In milliseconds, the unit AnimatorSet.setDuration takes; it is applied on every start.
     */
    protected long duration = 350;
    protected AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Applied after initAnimators, so it replaces any interpolator a subclass set there; only
     * setInterpolator(null) keeps the subclass's choice.
     */
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Zero or less leaves the set's own delay unchanged.
     */
    private long startDelay = 0;
    private AnimatorListener listener;

    /**
     * Puts alpha, scale, translation and rotation back to identity so each run starts from a
     * neutral view, for example after an exit slide left translationY far below.
     */
    public static void resetView(View view) {

        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);

    }

    public abstract void initAnimators(View view);

    protected void startAnimation(View view) {
        resetView(view);

        initAnimators(view);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }

        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }

        if (listener != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    listener.onAnimationStart(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    listener.onAnimationEnd(animator);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    listener.onAnimationCancel(animator);

                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    listener.onAnimationRepeat(animator);
                }
            });
        }

        animatorSet.start();
    }

    public BaseAnimatorSet setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public BaseAnimatorSet setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public BaseAnimatorSet setAnimatorListener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        startAnimation(view);
    }

    public BaseAnimatorSet setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);

        void onAnimationRepeat(Animator animator);
    }
}
