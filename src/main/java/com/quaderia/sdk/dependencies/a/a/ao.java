package com.quaderia.sdk.dependencies.a.a;

import com.nineoldandroids.animation.ValueAnimator;

/** A value animator; joins nineoldandroids {@link ValueAnimator}. */
public class ao extends a {

    /**
     * Wraps the given library value animator.
     *
     * @param animator the library animator
     */
    ao(ValueAnimator animator) {
        super(animator);
    }

    /**
     * Creates an animator between the given int values (ValueAnimator.ofInt).
     *
     * @param values the values
     * @return the animator
     */
    public static ao b(int[] values) {
        return new ao(ValueAnimator.ofInt(values));
    }

    /**
     * Sets the duration.
     *
     * @param duration the duration in milliseconds
     * @return this animator
     */
    public ao c(long duration) {
        ((ValueAnimator) this.animator).setDuration(duration);
        return this;
    }

    /**
     * Adds an update listener, called on every animation frame.
     *
     * @param listener the listener
     */
    public void a(final av listener) {
        ((ValueAnimator) this.animator).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(ao.this);
            }
        });
    }

    /**
     * Returns the current animated value.
     *
     * @return the value (an Integer for int animators)
     */
    public Object f() {
        return ((ValueAnimator) this.animator).getAnimatedValue();
    }
}
