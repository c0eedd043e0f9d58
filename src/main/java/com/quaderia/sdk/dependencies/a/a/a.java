package com.quaderia.sdk.dependencies.a.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

/** An animator; wraps a nineoldandroids {@link Animator}. */
public class a {

    /** The wrapped library animator (null when the library handed none). */
    final Animator animator;

    /**
     * Wraps the given library animator.
     *
     * @param animator the library animator
     */
    public a(Animator animator) {
        this.animator = animator;
    }

    /**
     * Sets the interpolator.
     *
     * @param interpolator the interpolator
     */
    public void a(Interpolator interpolator) {
        this.animator.setInterpolator(interpolator);
    }
}
