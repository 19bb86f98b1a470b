/*
 * Slides a view down by 350 dp: translationY goes from zero to 350 times the density, e.g. 1050
 * pixels at density 3.
 */
package com.smart.android.dialog.wheel.anim;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    public void initAnimators(View view) {

        final DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 350 * dm.density)
        );
    }
}
