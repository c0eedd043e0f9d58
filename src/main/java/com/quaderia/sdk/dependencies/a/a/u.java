package com.quaderia.sdk.dependencies.a.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/** An object property animator; joins nineoldandroids {@link ObjectAnimator}. */
public class u extends a {

    /**
     * Wraps the given library object animator.
     *
     * @param animator the library animator
     */
    u(ObjectAnimator animator) {
        super(animator);
    }

    /**
     * Creates an animator of a float property of the target (ObjectAnimator.ofFloat).
     *
     * @param target the animated object
     * @param property the property name
     * @param values the values
     * @return the animator
     */
    public static u a(Object target, String property, float[] values) {
        return new u(ObjectAnimator.ofFloat(target, property, values));
    }

    /**
     * Sets the duration.
     *
     * @param duration the duration in milliseconds
     * @return this animator
     */
    public u b(long duration) {
        this.animator.setDuration(duration);
        return this;
    }

    /**
     * Adds a listener whose {@link c#b(a)} runs when the animation ends.
     *
     * @param listener the listener
     */
    public void a(final c listener) {
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(u.this);
            }
        });
    }
}
