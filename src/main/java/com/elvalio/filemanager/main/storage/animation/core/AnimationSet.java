/*
 * Groups animations into one AnimatorSet, so starting this set starts all of them at the same
 * moment.
 */
package com.elvalio.filemanager.main.storage.animation.core;

import android.animation.Animator;
import android.animation.AnimatorSet;

public class AnimationSet extends Animation {

    public AnimationSet() {
        super(new AnimatorSet());
    }

    public void playTogether(Animation... animations) {
        Animator[] animators = new Animator[animations.length];
        for (int i = 0; i < animations.length; i++) {
            // Uses each member's own Animator, so listeners already added to the members stay
            // attached.
            animators[i] = animations[i].animator;
        }
        ((AnimatorSet) animator).playTogether(animators);
    }
}
