/*
 * Builds animations that set a named float property on a target object; the constructor is
 * private, so ofFloat is the only way in.
 */
package com.elvalio.filemanager.main.storage.animation.core;

import android.animation.ObjectAnimator;

public class ObjectAnimation extends Animation {

    private ObjectAnimation(ObjectAnimator animator) {
        super(animator);
    }

    public static ObjectAnimation ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimation(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
