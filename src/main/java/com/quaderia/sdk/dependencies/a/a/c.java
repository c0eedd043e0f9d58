package com.quaderia.sdk.dependencies.a.a;

/** Animator listener base; joins nineoldandroids Animator.AnimatorListener (end callback only). */
public class c {

    /**
     * Called when the animation ends. Empty here; subclasses override it.
     *
     * @param animation the animation that ended
     */
    public void b(a animation) {
    }
}
