package com.quaderia.sdk.dependencies.a.c;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * View property animator; joins nineoldandroids {@link ViewPropertyAnimator}. The animation
 * starts by itself, as the library's does.
 */
public final class b {

    /** The wrapped library animator. */
    private final ViewPropertyAnimator animator;

    /**
     * Wraps the given library animator.
     *
     * @param animator the library animator
     */
    private b(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    /**
     * Returns the property animator of the view.
     *
     * @param view the view
     * @return the animator
     */
    public static b a(View view) {
        return new b(ViewPropertyAnimator.animate(view));
    }

    /** Sets the duration in milliseconds. */
    public b a(long duration) {
        this.animator.setDuration(duration);
        return this;
    }

    /** Sets the start delay in milliseconds. */
    public b b(long delay) {
        this.animator.setStartDelay(delay);
        return this;
    }

    /** Sets the interpolator. */
    public b a(Interpolator interpolator) {
        this.animator.setInterpolator(interpolator);
        return this;
    }

    /**
     * Sets the listener; its {@link com.quaderia.sdk.dependencies.a.a.c#b} runs when the animation
     * ends, with an animator that may wrap null.
     */
    public b a(final com.quaderia.sdk.dependencies.a.a.c listener) {
        this.animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(new com.quaderia.sdk.dependencies.a.a.a(animation));
            }
        });
        return this;
    }

    /** Animates translation X to the value. */
    public b a(float value) {
        this.animator.translationX(value);
        return this;
    }

    /** Animates translation Y to the value. */
    public b b(float value) {
        this.animator.translationY(value);
        return this;
    }

    /** Animates scale X to the value. */
    public b c(float value) {
        this.animator.scaleX(value);
        return this;
    }

    /** Animates scale Y to the value. */
    public b d(float value) {
        this.animator.scaleY(value);
        return this;
    }

    /** Animates alpha to the value. */
    public b e(float value) {
        this.animator.alpha(value);
        return this;
    }
}
