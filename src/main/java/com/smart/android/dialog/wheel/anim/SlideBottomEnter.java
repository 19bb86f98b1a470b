/*
 * Slides a view up into place by animating translationY from the display height in pixels to zero,
 * so it starts fully below the screen.
 */
package com.smart.android.dialog.wheel.anim;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SlideBottomEnter extends BaseAnimatorSet{
    @Override
    public void initAnimators(View view) {

        final DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();

        // Replaced by the base class interpolator unless that was set to null.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", new float[]{dm.heightPixels, 0})

        );
    }
}
