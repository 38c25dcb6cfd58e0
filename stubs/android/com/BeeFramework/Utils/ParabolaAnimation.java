// Stand-in for the BeeFramework library: flies a view along a parabola over the activity window.
package com.BeeFramework.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ParabolaAnimation {

    public ParabolaAnimation() {
    }

    /** Moves view from startXY to endXY (window coordinates), arching upward, then removes it. */
    public void parabola(final ImageView view, Activity activity, int[] startXY, int[] endXY) {
        final ViewGroup overlay = (ViewGroup) activity.getWindow().getDecorView();
        overlay.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final float sx = startXY[0], sy = startXY[1], dx = endXY[0] - sx, dy = endXY[1] - sy;
        final float lift = Math.max(100f, Math.abs(dy) / 2);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                view.setTranslationX(sx + dx * t);
                view.setTranslationY(sy + dy * t - 4 * lift * t * (1 - t));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.removeView(view);
            }
        });
        view.setTranslationX(sx);
        view.setTranslationY(sy);
        animator.start();
    }
}
