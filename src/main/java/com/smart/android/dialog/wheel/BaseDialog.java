/*
 * Base for bottom-anchored dialogs whose content view plays an enter animation when the dialog
 * starts and an exit animation before the real dismiss. Subclasses supply the view, the view setup
 * and the two animator sets. onCreate inflates the view and configures the window, and onStart
 * plays the enter set on the stored content view. dismiss hands the platform dismiss to the exit
 * set's end or cancel callback. A flag shared between dismiss and those callbacks stops repeated
 * dismiss calls from restarting the exit animation.
 */
package com.smart.android.dialog.wheel;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.smart.android.dialog.wheel.anim.BaseAnimatorSet;

/**
 * A dialog at the bottom of the screen whose content plays an enter animation when shown and an
 * exit animation before it is dismissed.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    private View contentView;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract View inflateView();

    public abstract void initViews();

    public abstract BaseAnimatorSet createEnterAnimator();

    public abstract BaseAnimatorSet createExitAnimator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflateView();
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the content view's own shape show, and bottom
            // gravity anchors the dialog to the screen's lower edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
        // This runs after setContentView, so subclasses can look up views inside the inflated
        // content.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh enter set is created on every start, so each show replays it; a null set shows
        // the dialog without animation.
        BaseAnimatorSet enter = createEnterAnimator();
        if (enter != null) {
            enter.playOn(contentView);
        }
    }

    /**
     * Plays the exit animation first, and dismisses when it ends.
     */
    @Override
    public void dismiss() {
        BaseAnimatorSet exit = createExitAnimator();
        // contentView is null until onCreate runs, so dismissing a dialog that was never created
        // goes straight to the platform dismiss.
        if (exit == null || contentView == null) {
            super.dismiss();
            return;
        }
        // A second dismiss while the exit animation is still running is ignored; the listener
        // clears the flag when the animation ends or is cancelled.
        if (dismissing) {
            return;
        }
        dismissing = true;
        exit.setAnimatorListener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                dismissing = false;
                // BaseDialog.super reaches Dialog.dismiss directly. Calling this.dismiss here
                // would create and play another exit animation.
                BaseDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                dismissing = false;
                BaseDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).playOn(contentView);
    }
}
