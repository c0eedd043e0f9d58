/*
 * When close()'s slide of the whole panel ends, hides the root view and posts ListHideRunnable to
 * the main looper. The root stays in the layout, and the runnable runs 100 ms later.
 */
package com.quaderia.sdk.internal.recommendedapps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ListHideAnimatorListener extends AnimatorListenerAdapter {
    final RecommendedAppsPresenter owner;

    ListHideAnimatorListener(RecommendedAppsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.views.root.setVisibility(View.INVISIBLE);

        new Handler(Looper.getMainLooper()).postDelayed(new ListHideRunnable(this), 100L);
    }
}
