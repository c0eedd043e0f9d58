package com.quaderia.sdk.dependencies.a.a;

/** Value animator update listener; joins nineoldandroids ValueAnimator.AnimatorUpdateListener. */
public interface av {

    /**
     * Called on every animation frame.
     *
     * @param animation the animator
     */
    void a(ao animation);
}
