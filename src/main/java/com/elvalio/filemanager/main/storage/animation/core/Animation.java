/*
 * Thin wrapper around a platform Animator that forwards start, interpolator and listener calls.
 * Animator callbacks are re-reported with this wrapper as the argument. Subclasses choose which
 * Animator is wrapped.
 */
package com.elvalio.filemanager.main.storage.animation.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;

public abstract class Animation {

    public interface AnimationListener {
        void onAnimationStart(Animation animation);

        void onAnimationEnd(Animation animation);

        void onAnimationCancel(Animation animation);
    }

    /**
     * Package-private so AnimationSet can collect the Animators of the animations it groups.
     */
    final Animator animator;

    Animation(Animator animator) {
        this.animator = animator;
    }

    public void addListener(final AnimationListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(Animation.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(Animation.this);
            }

            // A cancelled Animator also reports onAnimationEnd afterwards, so the listener
            // receives both calls.
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(Animation.this);
            }
        });
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }
}
