package com.quaderia.sdk.dependencies.a.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/** An animator set; joins nineoldandroids {@link AnimatorSet}. */
public class d extends a {

    /** Creates an empty set. */
    public d() {
        super(new AnimatorSet());
    }

    /**
     * Plays the given animators together when the set starts.
     *
     * @param animators the animators
     */
    public void a(a[] animators) {
        Animator[] items = new Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            items[i] = animators[i].animator;
        }
        ((AnimatorSet) this.animator).playTogether(items);
    }

    /** Starts the set. */
    public void a() {
        this.animator.start();
    }
}
